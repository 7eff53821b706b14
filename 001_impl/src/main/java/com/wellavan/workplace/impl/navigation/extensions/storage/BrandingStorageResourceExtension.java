package com.wellavan.workplace.impl.navigation.extensions.storage;

import com.axemble.axvdocsearch.helpers.core.XMLHelper;
import com.axemble.axvdocsearch.helpers.core.xml.helper.exception.XMLHelperException;
import com.axemble.vdoc.VDocServices;
import com.axemble.vdoc.directory.classes.StructureHelper;
import com.axemble.vdoc.directory.classes.StructuresManager;
import com.axemble.vdoc.sdk.exceptions.DirectoryModuleException;
import com.axemble.vdoc.sdk.exceptions.ProjectModuleException;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProject;
import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.sdk.beans.IBranding;
import com.wellavan.workplace.sdk.modules.IBeanModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.lang.StringUtils;

/**
 * Keeps each organization's "Branding" extended attribute in step with the organizations chosen on
 * the branding form, rejects raster header logos taller than 160 pixels, and drops configured
 * searches that no longer exist.
 */
public class BrandingStorageResourceExtension extends AbstractWorkplaceStorageResourceExtension<IBranding> {

   public final static String BRANDING = "Branding";
   private static final Logger LOG = Logger.getLogger(BrandingStorageResourceExtension.class);

   private static final int HEADER_LOGO_MAX_HEIGHT_IN_PIXEL = 160;

   /**
    * Form-only field holding the organizations linked to this branding, filled on load and read
    * back on save.
    */
   private static final String TMP_ORGANIZATIONS_FIELD = "tmp_Organizations"; //$NON-NLS-1$

   /** The organizations as a List. Organization related to a {@link IBranding} can evolve during storage resource editing. */
   private ArrayList<IOrganization> originalOrganizations;

   /*
    * (non-Javadoc)
    * 
    * @see com.axemble.vdoc.sdk.extensions.BaseStorageResourceExtension#onAfterLoad()
    */
   @Override
   public boolean onAfterLoad() {
      // When the native object is null, no organizations are loaded, so originalOrganizations
      // stays null and onAfterSave unlinks nothing.
      boolean result = false;
      /*
       * StorageResource loading case :
       */
      if (getStorageResource().getNativeObject() == null) {
         result = true;
      } else {
         try {
            // Organizations are loaded before super.onAfterLoad(); if the lookup fails, the base
            // load is skipped and false is returned.
            retrieveAssociatedOrganizations();
            result = super.onAfterLoad();
         } catch (WorkflowModuleException | ProjectModuleException | DirectoryModuleException e) {
            LOG.error("Failed to retrieve organizations list", e); //$NON-NLS-1$
            result = false;
         }
      }
      // Runs in every case, even after a failed load, and may save the resource.
      checkSelectedSearches();
      return result;
   }

   @Override
   protected String getResourceTitle() {
      return (String) getStorageResource().getValue("sys_Title");
   }

   @Override
   protected String getTitlePropertyName() {
      return "sys_Title";
   }

   @Override
   protected IBeanModule<IBranding> newBeanModule() {
      return WorkplaceModuleFactory.getBrandingModule();
   }

   /*
    * Updates the temporary organizations (related to the branding) field with all the organizations that could be related to the branding.
    */
   private void retrieveAssociatedOrganizations() throws WorkflowModuleException, ProjectModuleException, DirectoryModuleException {
      @SuppressWarnings("unchecked")
      final Collection<IOrganization> organizations = getOrganizationsForBranding(getStorageResource());
      // The snapshot is read back from the field, so the field's value must be an ArrayList or the
      // cast fails.
      getStorageResource().setValue(TMP_ORGANIZATIONS_FIELD, organizations);

      originalOrganizations = (ArrayList<IOrganization>) getStorageResource().getValue(TMP_ORGANIZATIONS_FIELD);
   }

   @Override
   public boolean isOnChangeSubscriptionOn(final IProperty property) {
      // Subscribing to HeaderLogo is what makes onPropertyChanged run the height check.
      if ("HeaderLogo".equals(property.getName())) {
         return true;
      }
      return super.isOnChangeSubscriptionOn(property);
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.axemble.vdoc.sdk.interfaces.IStorageResourceExtension#onAfterSave()
    */
   @Override
   public boolean onAfterSave() {
      // Previous links are cleared before the current selection is written. In the reverse order,
      // an organization in both lists would end up unlinked. Such an organization is saved twice.
      IContext context = getDirectoryModule().getSysadminContext();

      if (originalOrganizations != null) {
         for (IOrganization organization : originalOrganizations) {
            organization.getExtendedAttributes().setValue(BRANDING, null);
            organization.save(context);
         }
      }

      @SuppressWarnings("unchecked")
      final ArrayList<IOrganization> selectedOrganizations = (ArrayList<IOrganization>) getStorageResource().getValue(TMP_ORGANIZATIONS_FIELD);

      if (selectedOrganizations != null) {
         for (IOrganization organization : selectedOrganizations) {
            organization.getExtendedAttributes().setValue(BRANDING, getStorageResource());
            organization.save(context);
         }
      }

      // The organization updates happen whatever the base save returns.
      return super.onAfterSave();
   }

   @Override
   public void onPropertyChanged(final IProperty property) {
      super.onPropertyChanged(property);

      if ("HeaderLogo".equals(property.getName())) {
         checkLogoHeight();
      }
   }

   /*
    * Checks that the form logo height does not exceed the maximum height.
    */
   private void checkLogoHeight() {
      final IStorageResource storageResource = getStorageResource();
      @SuppressWarnings("unchecked")
      final Collection<IAttachment> attachments = (Collection<IAttachment>) storageResource.getValue("HeaderLogo");
      if (attachments != null && !attachments.isEmpty()) {
         // Only the first attachment is checked. The SVG test ignores case, so "logo.svg" and
         // "LOGO.SVG" both skip decoding.
         IAttachment attachment = attachments.iterator().next();
         /*
          * Avoids dealing with image processing for SVG images which are vector based
          */
         if (!attachment.getName().toUpperCase().endsWith(".SVG")) { //$NON-NLS-1$
            checkImageHeight(storageResource, attachment);
         }
      }
   }

   private void checkImageHeight(final IStorageResource storageResource, IAttachment attachment) {
      BufferedImage imgBuffer = null;
      // The stream is closed even when decoding fails. An IOException is only logged, so the logo
      // is kept.
      try (InputStream inputStream = attachment.getInputStream()) {
         imgBuffer = ImageIO.read(inputStream);
         // ImageIO returns null when no reader handles the image format
         if (imgBuffer != null && imgBuffer.getHeight() > HEADER_LOGO_MAX_HEIGHT_IN_PIXEL) {
            // Removes the oversized logo and informs the user
            storageResource.setValue("HeaderLogo", null);
            getResourceController().inform("HeaderLogo",
                  getDirectoryModule().getStaticString("LG_WORKPLACE_HEADER_LOGO_IMAGE_MUST_HAVE_A_MAXIMUM_HEIGHT_OF_X_PIXELS", //$NON-NLS-1$
                        String.valueOf(HEADER_LOGO_MAX_HEIGHT_IN_PIXEL)));
         }
      } catch (IOException e) {
         LOG.error("Unable to open the header logo file", e); //$NON-NLS-1$
      }
   }

   /**
    * Rebuilds AvailableSearches from the names that still exist. The resource is saved with the
    * sysadmin context only when a name was removed. A null list is left as is.
    */
   private void checkSelectedSearches() {
      boolean hasChanged = false;
      @SuppressWarnings("unchecked")
      final List<String> searchNames = (List<String>) getStorageResource().getValue("AvailableSearches");
      final List<String> newSearchNames = new ArrayList<>();
      if (searchNames != null) {
         for (String searchName : searchNames) {
            if (checkAndAddSearch(newSearchNames, searchName)) {
               hasChanged = true;
            }
         }
         if (hasChanged) {
            /* at least one search should be removed from the DB */
            getStorageResource().setValue("AvailableSearches", newSearchNames);
            getStorageResource().save(getWorkflowModule().getSysadminContext());
         }
      }
   }

   /**
    * Returns true only when the search no longer exists. Names that load, or fail to load, are
    * appended to searchNames. Missing names are reported on the form instead.
    */
   private boolean checkAndAddSearch(final List<String> searchNames, final String searchName) {
      boolean hasChanged = false;
      try {
         if (XMLHelper.loadSearch(searchName) == null) {
            hasChanged = true;
            LOG.error("XtendedSearch search named \"" + searchName + "\" does not exists and has been removed from the middle office configuration"); //$NON-NLS-1$ //$NON-NLS-2$
            getResourceController().inform("AvailableSearches", getDirectoryModule().getStaticString(
                  "LG_WORKPLACE_AVAILABLE_SEARCH_NO_LONGER_EXISTS_AND_WAS_REMOVED_FROM_MIDDLE_OFFICE_CONFIGURATION", String.valueOf(searchName))); //$NON-NLS-1$
         } else {
            searchNames.add(searchName);
         }
      } catch (XMLHelperException e) {
         LOG.error(e);
         searchNames.add(searchName);
      }
      return hasChanged;
   }

   /*
    * Finds and returns all organizations that are related to the specified branding instance
    * 
    * @param branding The current branding instance
    */
   private Collection<IOrganization> getOrganizationsForBranding(final IStorageResource branding)
         throws ProjectModuleException, DirectoryModuleException, WorkflowModuleException {
      // Each organization type returned by the structures manager is queried through its own
      // resource definition, and the results are concatenated.
      final Collection<IOrganization> organizations = new ArrayList<>();
      final IContext context = getProjectModule().getSysadminContext();

      IProject project = VDocServices.getProjectService().getProjectByName(context, "sys_DirectoryProject", null);
      ICatalog catalog = getWorkflowModule().getCatalog(context, "sys_Directory", 4, project);

      final StructuresManager organizationManager = StructureHelper.getOrganizationManager();
      final Collection<String> types = organizationManager.getChildrenRecursive(null);
      for (String type : types) {
         IResourceDefinition resourceDefinition = getWorkflowModule().getResourceDefinition(context, catalog, type);
         organizations.addAll(getOrganizations(branding, context, resourceDefinition));
      }
      return organizations;
   }

   /*
    * Retrieves the organizations related to the specified {@link IBranding} instance from a definition
    *
    * @param branding The {@link IBranding} instance
    * @param context The current {@link IContext}
    * @param definition The {@link IResourceDefinition} attached to the organizations
    * @return The organizations found in the specified definition
    */
   private Collection<IOrganization> getOrganizations(final IStorageResource branding, final IContext context, final IResourceDefinition definition)
         throws WorkflowModuleException, DirectoryModuleException {
      final Collection<IOrganization> organizations = new ArrayList<>();
      // A new controller is built for each definition, so the Branding constraint is applied once
      // per query and does not accumulate.
      final IViewController controller = getWorkflowModule().getViewController(context, IResource.class);

      /* filter on organization directly linked to given branding */
      controller.addEqualsConstraint(BRANDING, branding.getId().toLong());

      /* get organizations */
      Collection<IStorageResource> organizationsExtendedAttributes = controller.evaluate(definition);
      for (IStorageResource organizationExtendedAttributes : organizationsExtendedAttributes) {
         // Path-style names are reduced to their last segment, for example "a/b/c" becomes "c".
         // Names that match no organization are skipped.
         String organizationName = organizationExtendedAttributes.getName();
         IOrganization organization = null;
         /* if name is a path */
         if (StringUtils.contains(organizationName, "/")) {
            organization = getDirectoryModule().getOrganization(context,
                  StringUtils.substringAfterLast(organizationExtendedAttributes.getName(), "/"));
         } else {
            organization = getDirectoryModule().getOrganization(context, organizationExtendedAttributes.getName());
         }
         /* organization could be null */
         if (organization != null) {
            organizations.add(organization);
         }
      }

      return organizations;
   }

}
