/*
 * Turns applications into portal DTOs for one user. Each public method opens an application
 * module, passes it to toDto for each application, and closes it when its try block ends, so a
 * single module serves a whole list. toDto copies the plain fields, picks the title label for the
 * user's language and asks the module for the click, help and indicator links.
 */
package com.wellavan.workplace.impl.controllers.mapper;

import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.rest.api.dto.ApplicationDto;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.modules.IApplicationModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Maps applications to the DTOs sent to the portal, with the title in the user's language and the
 * links built by the application module for that user.
 */
public class ApplicationMapper {

	/**
	 * The DTOs keep the order of the given applications.
	 */
	public Collection<ApplicationDto> applicationsToApplicationDtos(IUser user, Collection<IApplication> applications) {
		// The list is sized to the input. A null collection throws here, before any module is
		// opened.
		Collection<ApplicationDto> applicationDtos = new ArrayList<>(applications.size());
		try (IApplicationModule applicationModule = WorkplaceModuleFactory.getApplicationModule()) {
			for (IApplication application : applications) {
				applicationDtos.add(toDto(applicationModule, user, application));
			}
		}
		return applicationDtos;
	}

	public ApplicationDto applicationToApplicationDto(IUser user, IApplication application) {
		try (IApplicationModule applicationModule = WorkplaceModuleFactory.getApplicationModule()) {
			return toDto(applicationModule, user, application);
		}
	}

	private ApplicationDto toDto(IApplicationModule applicationModule, IUser user, IApplication application) {
		ApplicationDto applicationDto = new ApplicationDto();
		applicationDto.setId(application.getId());
		// A missing title gives a null DTO title instead of failing the lookup. Otherwise the
		// label for the user's language, such as "en", is used.
		applicationDto.setTitle(application.getTitle() == null ? null : application.getTitle().getLabel(user.getLanguage()));
		applicationDto.setReference(application.getReference());
		applicationDto.setType(application.getType());
		applicationDto.setTileColor(application.getTileColor());
		applicationDto.setIcon(application.getIcon());
		applicationDto.setTargetBlank(application.isTargetBlank());
		applicationDto.setKeywords(application.getKeywords());
		// These three values are built by the module from both the user and the application, not
		// read from the application alone.
		applicationDto.setLink(applicationModule.buildClickLink(user, application));
		applicationDto.setHelpLinkJS(applicationModule.buildHelpLinkJavascript(user, application));
		applicationDto.setIndicatorRestUrl(applicationModule.buildIndicatorRestUrl(user, application));
		return applicationDto;
	}
}
