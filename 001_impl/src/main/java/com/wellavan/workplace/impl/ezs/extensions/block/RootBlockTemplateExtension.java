package com.wellavan.workplace.impl.ezs.extensions.block;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.core.helpers.ProtocolURIHelper;
import com.axemble.vdoc.sdk.exceptions.SiteModuleException;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IPlugin;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.interfaces.ITopic;
import com.axemble.vdoc.sdk.interfaces.SEO;
import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.beans.IBranding;
import com.wellavan.workplace.sdk.exception.NoResultException;
import com.wellavan.workplace.sdk.exception.NoSingleResultException;
import com.wellavan.workplace.sdk.modules.IApplicationModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import org.apache.commons.lang3.StringUtils;

/**
 * Silences the duplicated-string-literal rule for this class.
 */
@SuppressWarnings("java:S1192")
public class RootBlockTemplateExtension extends BrandedBlockExtension {
	private static final Logger LOG = Logger.getLogger(RootBlockTemplateExtension.class);

	/**
	 * Add application in markerModel when current topic is Team.
	 */
	private void addAppToMarkerModel() {
		// With no topic or the root topic, nothing is added, not even the middle-office title.
		ITopic topic = this.getSiteModule().getExecutionContext().getTopic();
		if (topic != null && !topic.isRoot()) {
			// A null application topic skips only the application lookup. The catalog check below
			// still runs.
			topic = getApplicationTopic(topic);
			if (topic != null) {
				try(IApplicationModule applicationModule = WorkplaceModuleFactory.getApplicationModule()) {
					// The application topic's name is used as the application reference, looked up
					// in the logged-on user's context. With no match, neither "app" nor the page
					// title changes.
					IApplication app = applicationModule.findByReference(this.getSiteModule().getLoggedOnUserContext(), topic.getName());
					if (app != null) {
						getExecutionContext().getMarkerModel().setValue("app", app);
						setTitle(app.getTitle().getLabel(this.getSiteModule().getLoggedOnUser().getLanguage()));
					}
				}
			}

			ICatalog catalog = getPluginCatalog();
			// equals is called on the configured catalog, so a null result from getPluginCatalog
			// just fails the match.
			if (WorkplaceConfiguration.getInstance().getMiddleOfficeCatalog().equals(catalog)) {
				getExecutionContext().getMarkerModel().setValue("app.title", this.getSiteModule().getStaticString("LG_MIDDLEOFFICE"));
			}
		}
	}

	/**
	 * Return the catalog associated to the plugin on the current topic
	 *
	 * @return the associated catalog or null
	 */
	private ICatalog getPluginCatalog() {
		// Null when there is no plugin or its "catalog" scope value is empty.
		ICatalog catalog = null;
		IPlugin plugin = getExecutionContext().getPlugin();
		if (plugin != null) {
			String catUri = (String) plugin.getScope().getValue("catalog");
			if (StringUtils.isNotEmpty(catUri)) {
				catalog = (ICatalog) ProtocolURIHelper.getResource(catUri);
			}
		}
		return catalog;
	}

	/**
	 * Ascend through the parent topics to find the application topic.
	 *
	 * @param topic current topic.
	 * @return application topic, or null when a parent is not a topic.
	 */
	private ITopic getApplicationTopic(ITopic topic) {
		ITopic tpcIndex = topic;
		try {
			// Site and applications-topic lookups use the sysadmin context, not the user's.
			IContext ctx = this.getSiteModule().getSysadminContext();
			ISite site = this.getSiteModule().getSiteByName(ctx, WorkplaceConfiguration.getInstance().getSiteName());
			ITopic tTeams = this.getSiteModule().getTopic(ctx, site, WorkplaceConfiguration.getInstance().getApplicationsTopicName());
			// Climbs until the current topic's direct parent is the applications topic, comparing
			// ids as strings. For applications > app1 > sub > current it returns app1. A direct
			// child is returned unchanged.
			while (tpcIndex != null && !tpcIndex.getParent().getId().toString().equals(tTeams.getId().toString())) {
				Object parent = tpcIndex.getParent();
				// Reaching a parent that is not a topic means the topic is outside the
				// applications tree.
				if (!(parent instanceof ITopic)) {
					return null;
				}
				tpcIndex = (ITopic) parent;
			}
			return tpcIndex;
		} catch (SiteModuleException e) {
			LOG.error(e);
			// Returns the topic reached so far. This is the starting topic when the site or topic
			// lookup fails.
			return tpcIndex;
		}
	}

	/**
	 * Set title in seo part of current plugin or current page.
	 *
	 * @param title translated title.
	 */
	private void setTitle(String title) {
		if (this.getSiteModule().getExecutionContext().getSite() != null) {
			SEO seo = null;
			// The plugin's SEO is used only when there is no page container; otherwise the page
			// container's SEO is used.
			if (this.getSiteModule().getExecutionContext().getPageContainer() == null && this.getSiteModule().getExecutionContext().getPlugin() != null) {
				seo = this.getSiteModule().getExecutionContext().getPlugin().getSEO();
			} else {
				seo = this.getSiteModule().getExecutionContext().getPageContainer().getSEO();
			}
			if (seo != null) {
				seo.setTitle(title);
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void prepareMarkerModel(IBranding branding) throws NoResultException, NoSingleResultException {
		// Called first so "branding" is set before the derived keys.
		super.prepareMarkerModel(branding);
		final String brandingPageHeaderStyle = constructBrandingHeaderMenuStyle(branding);
		final String brandingHeaderStyle = constructBrandingHeaderStyle(branding);

		getExecutionContext().getMarkerModel().setValue("brandingHeaderMenuStyle", brandingPageHeaderStyle);
		getExecutionContext().getMarkerModel().setValue("brandingHeaderStyle", brandingHeaderStyle);

		//Add team_authentication variable
		Boolean isOIDCEnabled = StringUtils.isNotBlank(ConfigurationHelper.getString("oidc.client.id"));
		Boolean automaticRedirect = WorkplaceConfiguration.getInstance().isAutomaticRedirectionToTeamAuthenticationPage();
		getExecutionContext().getMarkerModel().setValue("automaticRedirect", isOIDCEnabled && automaticRedirect);
		getExecutionContext().getMarkerModel().setValue("teamAuthentication", isOIDCEnabled && !automaticRedirect);

		//add open id connect script activation
		getExecutionContext().getMarkerModel().setValue("OpenIdConnectActivated", isOIDCEnabled);

		// Runs last, after all branding keys are set.
		addAppToMarkerModel();
	}
	
	/**
	 * Format the brand style to ensure the header is well render. If no
	 * information a priori is provided it is impossible to set a negative value
	 * the it will return the default style for the header.
	 *
	 * @param branding information necessary to properly create the header style
	 * @return the style to modify the brand
	 */
	private String constructBrandingHeaderStyle(final IBranding branding) {
		final StringBuilder brandingHeaderStyle = new StringBuilder();
		// Each property is added only when non-blank, with no separator between declarations.
		// Delimiter "#ccc" and header "#fff" give "border-color: #ccc;background-color: #fff;".
		// With all three blank the result is empty.
		if (StringUtils.isNoneBlank(branding.getDelimiterColor())) {
			brandingHeaderStyle.append("border-color: ").append(branding.getDelimiterColor()).append(';');
		}
		
		if(StringUtils.isNoneBlank(branding.getHeaderColor())) {
			brandingHeaderStyle.append("background-color: ").append(branding.getHeaderColor()).append(';');
		}
		
		if(StringUtils.isNoneBlank(branding.getHeaderTextColor())) {
			brandingHeaderStyle.append("color: ").append(branding.getHeaderTextColor()).append(';');
		}
		return brandingHeaderStyle.toString();
	}
	
	
	/**
	 * Format the brand header menu style to ensure the header menu is well render.
	 * If no information a priori is provided it is impossible to set a negative
	 * value the it will return the default style for the header menu.
	 *
	 * @param branding information necessary to properly create the header menu
	 *                 style
	 * @return the style to modify the brand header menu
	 */
	private String constructBrandingHeaderMenuStyle(final IBranding branding) {
		final StringBuilder brandingHeaderMenuColor = new StringBuilder();
		// Uses only the header text color; empty when it is blank.
		if(StringUtils.isNoneBlank(branding.getHeaderTextColor())) {
			brandingHeaderMenuColor.append("color: ").append(branding.getHeaderTextColor()).append(';');
		}
		return brandingHeaderMenuColor.toString();
	}
}
