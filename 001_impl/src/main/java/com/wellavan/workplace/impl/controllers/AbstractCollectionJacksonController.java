/*
 * Specializes the Jackson controller for collection responses, building a Collection type from the
 * element class that each subclass supplies.
 */
package com.wellavan.workplace.impl.controllers;

import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.Collection;

public abstract class AbstractCollectionJacksonController<E> extends AbstractJacksonController<Collection<E>, CollectionType> {

	@Override
	protected CollectionType getJavaType(TypeFactory typeFactory) {
		return typeFactory.constructCollectionType(Collection.class, getElementClass());
	}
	
	protected abstract Class<E> getElementClass();
	
}
