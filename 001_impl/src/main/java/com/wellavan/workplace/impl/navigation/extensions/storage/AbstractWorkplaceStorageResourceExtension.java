/*
 * Base for storage resource extensions whose records carry a sys_Reference value kept unique
 * through a bean module. init obtains the module from the subclass's newBeanModule and release
 * closes it. After load the Reference block is hidden. Before save, an empty reference is
 * generated from the subclass-supplied title, with a counter suffix raised until the module
 * reports it unique, while a reference already present must pass the same check or the save fails.
 */
package com.wellavan.workplace.impl.navigation.extensions.storage;

import com.axemble.commons.utils.sysname.SystemNameGenerator;
import com.axemble.vdoc.sdk.document.extensions.BaseStorageResourceExtension;
import com.axemble.vdoc.sdk.exceptions.SDKPropertySaveException;
import com.wellavan.workplace.sdk.beans.IBean;
import com.wellavan.workplace.sdk.modules.IBeanModule;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public abstract class AbstractWorkplaceStorageResourceExtension<T extends IBean> extends BaseStorageResourceExtension {
	
	/**Used to separate the parts of the generated reference.*/
	private static final char REFERENCE_SEPARATOR = '-';

	/**
	 * Set in init and validated as non-null there; subclasses may use it, and release closes it.
	 */
	protected IBeanModule<T> beanModule;
	
	@Override
	public void init() {
		super.init();
		beanModule = newBeanModule();
		Validate.notNull(beanModule);
	}
	
	@Override
	public boolean onAfterLoad() {
		
		getResourceController().showBodyBlock("Reference", false);
		return super.onAfterLoad();
	}

	/**
	 * Generates the system reference when it is missing, otherwise checks its unicity.
	 */
	@Override
	public boolean onBeforeSave() {
		CharSequence reference = (CharSequence)getStorageResource().getValue("sys_Reference");
		if (StringUtils.isEmpty(reference)) {
			String title = getResourceTitle();
			if (StringUtils.isBlank(title)) {
				getResourceController().inform(getTitlePropertyName(), getPortalModule().getStaticString("LG_MANDATORY_VALUE"));
				return false;
			}
			generateDefaultSysReference(title);
		}
		else if (!beanModule.checkUnicity(getStorageResource())) {
			throw new SDKPropertySaveException("LG_ANOTHER_OBJECT_ALREADY_EXISTS_WITH_THIS_REFERENCE", "sys_Reference");
		}
		return super.onBeforeSave();
	}
	
	abstract protected String getResourceTitle();
	
	abstract protected String getTitlePropertyName();
	
	
	@Override
	public void release() {
		super.release();
		if (beanModule != null) beanModule.close();
	}
	

	private void generateDefaultSysReference(String title) {
		generateDefaultSysReference(title,0);
	}
	
	private void generateDefaultSysReference(String title, int count) {
		// With prefix P and title T, the first candidate is normalized from P-T-0; each clash
		// recurses with the count raised by one, giving P-T-1, then P-T-2, and so on.
		String reference = SystemNameGenerator.normalize(beanModule.getReferencePrefix()+REFERENCE_SEPARATOR+title+REFERENCE_SEPARATOR+count, true);
		
		getStorageResource().setValue("sys_Reference", reference);
		
		if (!beanModule.checkUnicity(getStorageResource())) {
			generateDefaultSysReference(title, count+1);
		}
	}

	abstract protected IBeanModule<T> newBeanModule();
}
