/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl;

import com.axemble.vdoc.sdk.interfaces.IOptionList;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.modules.impl.WorkflowModuleImpl;
import com.axemble.vdp.resource.domain.ResourceDefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A resource of a storage catalog; save() keeps it in the store of the workflow module.
 */
public class StorageResource extends GenericResource implements IStorageResource {
	private final Map<String, Collection<IOptionList.IOption>> lists = new HashMap<>();

	public StorageResource(ResourceDefinition definition) {
		super(null, definition);
	}

	protected StorageResource(StorageResource source) {
		super(source);
		lists.putAll(source.lists);
	}

	@Override
	public void setList(String name, Collection<IOptionList.IOption> options) {
		lists.put(name, new ArrayList<>(options));
	}

	/** The options set for the field by setList, null if none were set. */
	public Collection<IOptionList.IOption> getList(String name) {
		return lists.get(name);
	}

	@Override
	public Object getNativeObject() {
		return WorkflowModuleImpl.findElement(getProtocolURI());
	}

	@Override
	protected String getKind() {
		return "storageResource";
	}

	@Override
	protected boolean isStorable() {
		return true;
	}

	@Override
	public StorageResource copy() {
		return new StorageResource(this);
	}
}
