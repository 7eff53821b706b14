/*
 * Picks the concrete updater for a bean class and returns it wrapped in a dynamic proxy that
 * carries the configuration's listeners. Each public method tests the class, constructs the
 * matching updater with the configuration and hands it to proxify; a class that matches no branch
 * throws NotImplementedException. Callers only ever see the IDirectoryUpdater interface, so every
 * createOrUpdate call passes through SDKInvocationHandler. CustomerUpdater's constructor calls
 * back into these methods, so building a customer updater also builds proxied user, address and
 * activity updaters on the same configuration.
 */
package com.wellavan.workplace.impl.directory.sync.updaters;

import com.axemble.vdoc.sdk.interfaces.IElement;
import com.axemble.vdoc.sdk.interfaces.IGroup;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.impl.directory.sync.SDKInvocationHandler;
import com.wellavan.workplace.impl.directory.sync.updaters.impl.ActivityClassificationSystemCodeUpdater;
import com.wellavan.workplace.impl.directory.sync.updaters.impl.AddressUpdater;
import com.wellavan.workplace.impl.directory.sync.updaters.impl.CustomerUpdater;
import com.wellavan.workplace.impl.directory.sync.updaters.impl.CustomerUserUpdater;
import com.wellavan.workplace.impl.directory.sync.updaters.impl.GroupUpdater;
import com.wellavan.workplace.impl.directory.sync.updaters.impl.InternalUserUpdater;
import com.wellavan.workplace.impl.directory.sync.updaters.impl.OrganizationUpdater;
import com.wellavan.workplace.sdk.directory.sync.beans.ActivityClassificationSystemCodeBean;
import com.wellavan.workplace.sdk.directory.sync.beans.AddressBean;
import com.wellavan.workplace.sdk.directory.sync.beans.CustomerBean;
import com.wellavan.workplace.sdk.directory.sync.beans.CustomerUserBean;
import com.wellavan.workplace.sdk.directory.sync.beans.GroupBean;
import com.wellavan.workplace.sdk.directory.sync.beans.InternalUserBean;
import com.wellavan.workplace.sdk.directory.sync.beans.OrganizationBean;
import com.wellavan.workplace.sdk.directory.sync.beans.UserBean;
import com.wellavan.workplace.sdk.extension.SDKExtensionListener;

import java.lang.reflect.Proxy;

import org.apache.commons.lang3.NotImplementedException;

public class DirectoryUpdaterFactory {

	/**
	 * Private so the class is used only through its static methods.
	 */
	private DirectoryUpdaterFactory() {

	}

	public static <B extends AddressBean> IDirectoryUpdater<IStorageResource, IOrganization, B> newAddressUpdater(
			Class<B> clazz, DirectoryUpdaterConfiguration configuration) {
		// Exact equality, so a subclass of AddressBean is rejected rather than handled here.
		if (AddressBean.class.equals(clazz)) {
			// The raw cast lets an updater typed for AddressBean be returned as one typed for the
			// caller's B.
			return proxify((IDirectoryUpdater) new AddressUpdater(configuration), configuration);
		}
		throw new NotImplementedException("");
	}

	public static <B extends GroupBean> IDirectoryUpdater<IGroup, IOrganization, B> newGroupUpdater(Class<B> clazz,
			DirectoryUpdaterConfiguration configuration) {
		if (GroupBean.class.equals(clazz)) {
			return proxify((IDirectoryUpdater) new GroupUpdater(configuration), configuration);
		}
		throw new NotImplementedException("");
	}

	public static <B extends UserBean> IDirectoryUpdater<IUser, IOrganization, B> newUserUpdater(Class<B> clazz,
			DirectoryUpdaterConfiguration configuration) {
		// CustomerUserBean and any subclass of it go to CustomerUserUpdater, while
		// InternalUserBean must match exactly; UserBean itself and any other subtype throw.
		if (CustomerUserBean.class.isAssignableFrom(clazz)) {
			return proxify((IDirectoryUpdater) new CustomerUserUpdater(configuration), configuration);
		} else if (InternalUserBean.class.equals(clazz)) {
			return proxify((IDirectoryUpdater) new InternalUserUpdater(configuration), configuration);
		}
		throw new NotImplementedException("");
	}

	public static <B extends OrganizationBean> IDirectoryUpdater<IOrganization, IOrganization, B> newOrganizationUpdater(
			Class<B> clazz, DirectoryUpdaterConfiguration configuration) {
		// CustomerBean and its subclasses are tested first; only a plain OrganizationBean reaches
		// the generic OrganizationUpdater, which needs no raw cast because it takes B directly.
		if (CustomerBean.class.isAssignableFrom(clazz)) {
			return proxify((IDirectoryUpdater) new CustomerUpdater(configuration), configuration);
		} else if (OrganizationBean.class.equals(clazz)) {
			return proxify(new OrganizationUpdater<B>(configuration), configuration);
		}
		throw new NotImplementedException("");
	}

	public static <B extends ActivityClassificationSystemCodeBean> IDirectoryUpdater<IStorageResource, IOrganization, B> newActivityClassificationSystemCodeUpdater(
			Class<B> clazz, DirectoryUpdaterConfiguration configuration) {
		if (ActivityClassificationSystemCodeBean.class.equals(clazz)) {
			return proxify((IDirectoryUpdater) new ActivityClassificationSystemCodeUpdater(configuration), configuration);
		}
		throw new NotImplementedException("");
	}

	/**
	 * Listeners are copied into the handler at this moment, so an addListener call made after this
	 * proxy exists does not reach it. The proxy implements only IDirectoryUpdater, so it cannot be
	 * cast back to the concrete updater or to BaseDirectoryUpdater.
	 */
	private static <R extends IElement, P extends IElement, B> IDirectoryUpdater<R, P, B> proxify(
			IDirectoryUpdater<R, P, B> updater, DirectoryUpdaterConfiguration configuration) {

		SDKInvocationHandler<IDirectoryUpdater<R, P, B>> handler = new SDKInvocationHandler<IDirectoryUpdater<R, P, B>>(
				updater);
		for (SDKExtensionListener<?> listener : configuration.getListeners()) {
			// The raw cast is needed because the configuration holds listeners typed with a
			// wildcard.
			handler.addListener((SDKExtensionListener) listener);
		}
		return (IDirectoryUpdater<R, P, B>) Proxy.newProxyInstance(DirectoryUpdaterFactory.class.getClassLoader(),
				new Class[] { IDirectoryUpdater.class }, handler);
	}
}
