/*
 * Offers a grid of icons read from an XML icon file. The constructor reads the view's category
 * attribute, finds the file named by the source parameter and unmarshals it with JAXB. It keeps
 * every icon in a map keyed by value but collects only the category's icons as selectable ids.
 * init lays the list out in four columns, getObjects returns the ids, and fetchLine looks each id
 * up in the map to render an icon tag and its label.
 */
package com.wellavan.workplace.impl.navigation.providers.view;

import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.providers.BaseViewProvider;
import com.axemble.vdp.ui.core.providers.ICollectionViewProvider;
import com.axemble.vdp.ui.framework.Constants;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.axemble.vdp.ui.framework.composites.xml.XMLView;
import com.axemble.vdp.ui.framework.widgets.CtlHtmlTag;
import com.axemble.vdp.ui.framework.widgets.CtlParagraphView;
import com.axemble.vdp.utils.PathUtils;
import com.wellavan.workplace.impl.beans.icon.Icon;
import com.wellavan.workplace.impl.beans.icon.IconCategory;
import com.wellavan.workplace.impl.beans.icon.IconCollection;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.lang3.Validate;

public class IconSelectorProvider extends BaseViewProvider implements ICollectionViewProvider<String> {
	public static final int NB_COLUMNS = 4;
	
	private static final String CSS_CLASS = "class";
	private static final String ICON_64_COLOR_GREY = "icon_64 color-grey ";
	private static final String I = "i";
	private static final String COLUMN_ICON = "icon";
	private static final String COLUMN_LABEL = "label";
    private static final String ICON_DIRECTORY = "/icon/";
	private static final String WORKPLACE_ICON_BEAN_PACKAGE = "com.wellavan.workplace.impl.beans.icon";
	private static final String SOURCE = "source";

	/** the category to restrict icon to, if <code>null</code> or empty no filter is performed */ 
	protected final String category;
	/**
	 * Holds every icon in the file by value, whatever the category filter, so fetchLine can render
	 * any id. A later icon with the same value replaces an earlier one.
	 */
	protected final Map<String, Icon> iconsMap;
	protected final Collection<String> icons;
	
	public IconSelectorProvider(INavigateContext context, CtlAbstractView view) {
		super(context, view);
		
		// This field and the map must be assigned before getAllIcons runs below, because the
		// filtering and the map filling both happen inside the constructor.
		category = ((XMLView) view).getElement().getAttribute("category");
		iconsMap = new HashMap<>();
		icons = new ArrayList<>();
		
		try {
			Map<String, Object> parameters = getContext().getParameterMap();
			File sourceFile = getIconSourceFile(parameters);
			IconCollection iconCollection = unmarshallIconCollection(sourceFile);
			// The icons come from a HashSet, so the list does not keep their order from the file.
			for (Icon icon : getAllIcons(iconCollection)) {
				icons.add(icon.getValue());
			}
		} catch (JAXBException jaxbe) {
			throw new SDKException("Can't parse icon source file.", jaxbe);
		}
	}

	@Override
	public void init() {
		super.init();
		CtlParagraphView listView = (CtlParagraphView) getListView();
		listView.setNbColumns(NB_COLUMNS);
	}
	
	public Collection<String> getObjects() {
		return icons;
	}

	private File getIconSourceFile(Map<String, Object> parameters) {
		String source = null;
		
		if (parameters != null) {
			source = (String) parameters.get(SOURCE);
		}
		// Construction fails when the source parameter is missing or blank.
		Validate.notBlank(source, "icon source file must be configured!");
		String filename = PathUtils.normalize(Constants.DEFAULT_CUSTOM + ICON_DIRECTORY + source);
		File sourceFile = new File(filename);
		// The custom directory is tried first and the storage directory is only a fallback. When
		// neither holds the file, construction stops with an IllegalArgumentException naming the
		// last path tried.
		if (!sourceFile.exists()) {
			filename = PathUtils.normalize(Constants.DEFAULT_STORAGE + ICON_DIRECTORY + source);
			sourceFile = new File(filename);
		}
		if (!sourceFile.exists()) {
			throw new IllegalArgumentException("can't find icon source file : " + sourceFile.getAbsolutePath());
		}
		return sourceFile;
	}

	private IconCollection unmarshallIconCollection(File sourceFile) throws JAXBException {
		JAXBContext jaxbContext = JAXBContext.newInstance(WORKPLACE_ICON_BEAN_PACKAGE);
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		return (IconCollection) unmarshaller.unmarshal(sourceFile);
	}

	private Collection<Icon> getAllIcons(IconCollection iconCollection) {
		Collection<Icon> icons = new HashSet<>();
		for (IconCategory iconCategory : iconCollection.getIconCategories()) {
			for (Icon icon : iconCategory.getIcons()) {
				iconsMap.put(icon.getValue(), icon);
				// Example: with category "arrows", an icon in category "misc" goes into the map
				// but not into the returned set.
				if ((category == null) || category.isEmpty() || category.equals(iconCategory.getName())) {
					icons.add(icon);
				}
			}
		}
		return icons;
	}
	
	@Override
	public ViewModelItem fetchLine(String id) {
		ViewModelItem line = new ViewModelItem(id);
		Icon icon = iconsMap.get(id);
		// An id that is not in the map yields a line with no icon and no label values.
		if (icon != null) {
			CtlHtmlTag tag = new CtlHtmlTag(I);
			// The icon value is appended as an extra CSS class after the fixed size and colour
			// classes.
			tag.addAttribute(CSS_CLASS, ICON_64_COLOR_GREY + icon.getValue());
			line.setValue(COLUMN_ICON, tag);
			line.setValue(COLUMN_LABEL, icon.getLabel());			
		}
		return line;
	}
}
