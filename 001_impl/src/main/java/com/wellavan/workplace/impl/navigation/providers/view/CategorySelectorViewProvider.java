/*
 * A selector view that lists categories as storage resources. init must run before getObjects and
 * fetchLine because it fetches the category module both of them use. getObjects loads the
 * logged-on user's categories and resolves each id to a storage resource. fetchLine looks each
 * category bean up again by protocol URI to show its title in the user's language.
 */
package com.wellavan.workplace.impl.navigation.providers.view;

import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.providers.BaseViewProvider;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.core.providers.ICollectionViewProvider;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.wellavan.workplace.sdk.beans.ICategory;
import com.wellavan.workplace.sdk.modules.ICategoryModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.ArrayList;
import java.util.Collection;

public class CategorySelectorViewProvider extends BaseViewProvider implements ICollectionViewProvider<IStorageResource> {

	private static final Logger LOG = Logger.getLogger(CategorySelectorViewProvider.class);
	
	/**
	 * Null until init runs; getObjects and fetchLine both dereference it.
	 */
	private ICategoryModule categoryModule;
	
	
	public CategorySelectorViewProvider(INavigateContext context, CtlAbstractView view) {
		super(context, view);
	}

	@Override
	public void init(){
		super.init();
		
		this.categoryModule = WorkplaceModuleFactory.getCategoryModule();
		
	}
	

	@Override
	public ViewModelItem fetchLine(IStorageResource categoryResource) {
		ViewModelItem line = new ViewModelItem(categoryResource);
		
		// Only the storage resource travels with the row, so each line costs one more module
		// lookup to get the bean back.
		ICategory categoryBean = this.categoryModule.findByProtocolURI(getLoggedOnContext(), categoryResource.getProtocolURI());
		
		// The title is localized with the logged-on context's language, not the provider's
		// language.
		line.setValue("label", categoryBean.getTitle().getLabel(getLoggedOnContext().getLanguage()));

		return line;
	}

	@Override
	public Collection<IStorageResource> getObjects() {
		Collection<ICategory> categoriesBeans = this.categoryModule.getCategories(getLoggedOnContext());
		
		Collection<IStorageResource> categories = new ArrayList<>();
		for(ICategory category : categoriesBeans) {
			// A category whose lookup throws a ModuleException is logged and left out, so the
			// remaining categories are still listed.
			try {
				categories.add((IStorageResource)getWorkflowModule().getElementByProtocolURI(category.getId()));
			} catch (ModuleException e) {
				LOG.error(e);
			}
		}
		
		return categories;
	}

}
