package com.wellavan.workplace.impl.controllers.mapper;

import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.rest.api.dto.CategoryDto;
import com.wellavan.workplace.sdk.beans.ICategory;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Maps categories to the DTOs sent to the portal, with the title in the user's language.
 */
public class CategoryMapper {

	/**
	 * The DTOs keep the order of the given categories.
	 */
	public Collection<CategoryDto> categoriesToCategoriesDto(IUser user, Collection<ICategory> categories) {
		Collection<CategoryDto> categoryDtos = new ArrayList<>(categories.size());
		for (ICategory category : categories) {
			categoryDtos.add(categoryToCategoryDto(user, category));
		}
		return categoryDtos;
	}

	public CategoryDto categoryToCategoryDto(IUser user, ICategory category) {
		CategoryDto categoryDto = new CategoryDto();
		categoryDto.setId(category.getId());
		categoryDto.setTitle(category.getTitle() == null ? null : category.getTitle().getLabel(user.getLanguage()));
		return categoryDto;
	}
}
