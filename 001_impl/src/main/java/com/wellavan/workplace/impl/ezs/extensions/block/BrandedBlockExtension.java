package com.wellavan.workplace.impl.ezs.extensions.block;

import com.axemble.vdoc.sdk.interfaces.IBlock;
import com.axemble.vdoc.sdk.site.extensions.BaseBlockExtension;
import com.wellavan.workplace.sdk.beans.IBranding;
import com.wellavan.workplace.sdk.exception.NoResultException;
import com.wellavan.workplace.sdk.exception.NoSingleResultException;
import com.wellavan.workplace.sdk.exception.WorkplaceException;
import com.wellavan.workplace.sdk.modules.IBrandingModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

/**
 * Base for block extensions that expose the logged-on user's branding to the template under the
 * "branding" key. Subclasses extend prepareMarkerModel and call super first.
 */
public class BrandedBlockExtension extends BaseBlockExtension {
	
	@Override
	public int onPrepareBlock(IBlock rebuiltBlock) {
		// The branding module is closed as soon as the lookup ends. A WorkplaceException is
		// rethrown unchecked, so the block is not prepared without branding.
		try(IBrandingModule brandingModule = WorkplaceModuleFactory.getBrandingModule()){
			prepareMarkerModel(brandingModule.getBrandingForUser(this.getSiteModule().getLoggedOnUser()));
		} catch (WorkplaceException e) {
			throw new IllegalStateException(e.getLocalizedMessage(), e);
		}
		// SearchZoneBlocExtension returns this value unchanged through super.
		return 2;
	}
	
	
	/**
	 * Prepares the template marker model for the branding injection.
	 *
	 * @param branding the branding used to customize the marker model
	 * @throws NoResultException       when there is no result found
	 * @throws NoSingleResultException when there was several results while the
	 *                                 query was expected to give only one result
	 */
	protected void prepareMarkerModel(IBranding branding) throws NoResultException, NoSingleResultException {
		getExecutionContext().getMarkerModel().setValue("branding", branding);
	}
}
