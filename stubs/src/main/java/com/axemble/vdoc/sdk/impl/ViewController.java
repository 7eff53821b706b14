/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IDynamicLocalizationsWrapper;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.IStorageKey;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.modules.impl.WorkflowModuleImpl;
import com.axemble.vdp.workflow.domain.WorkflowInstance;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Filters the resources kept by the workflow module: constraints on field values, security of the
 * context's user, order, maximum count.
 */
public class ViewController implements IViewController {
	private enum Operator {
		EQUALS, IN, GREATER
	}

	private static final class Constraint {
		final Operator operator;

		final String fieldName;

		final Object value;

		Constraint(Operator operator, String fieldName, Object value) {
			this.operator = operator;
			this.fieldName = fieldName;
			this.value = value;
		}
	}

	private final IContext context;

	private final List<Constraint> constraints = new ArrayList<>();

	private int count = -1;

	private String orderBy;

	private boolean ascending = true;

	private boolean securityApplied = true;

	public ViewController(IContext context) {
		this.context = context;
	}

	@Override
	public void addEqualsConstraint(String fieldName, Object value) {
		constraints.add(new Constraint(Operator.EQUALS, fieldName, value));
	}

	@Override
	public void addInConstraint(String fieldName, Object value) {
		constraints.add(new Constraint(Operator.IN, fieldName, value));
	}

	@Override
	public void addGreaterConstraint(String fieldName, Object value) {
		constraints.add(new Constraint(Operator.GREATER, fieldName, value));
	}

	@Override
	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public void setOrderBy(String fieldName, Class<?> type, boolean ascending) {
		this.orderBy = fieldName;
		this.ascending = ascending;
	}

	@Override
	public void setSecurityApplied(boolean securityApplied) {
		this.securityApplied = securityApplied;
	}

	@Override
	public <T extends IResource> Collection<T> evaluate(IResourceDefinition resourceDefinition) {
		List<GenericResource> candidates = new ArrayList<>();
		for (GenericResource resource : WorkflowModuleImpl.storedResources()) {
			if (resource.getDefinition() != null && resourceDefinition != null
					&& resource.getDefinition().getProtocolURI().equals(resourceDefinition.getProtocolURI())) {
				candidates.add(resource);
			}
		}
		return filter(candidates);
	}

	@Override
	public <T extends IResource> Collection<T> evaluate(IWorkflowContainer workflowContainer) {
		List<GenericResource> candidates = new ArrayList<>();
		for (GenericResource resource : WorkflowModuleImpl.storedResources()) {
			if (resource instanceof WorkflowInstance && workflowContainer != null) {
				IWorkflowContainer container = ((WorkflowInstance) resource).getWorkflow().getWorkflowContainer();
				if (container.getProtocolURI().equals(workflowContainer.getProtocolURI())) {
					candidates.add(resource);
				}
			}
		}
		return filter(candidates);
	}

	@SuppressWarnings("unchecked")
	private <T extends IResource> List<T> filter(List<GenericResource> candidates) {
		List<GenericResource> result = new ArrayList<>();
		for (GenericResource resource : candidates) {
			if (matches(resource) && (!securityApplied || isReadable(resource))) {
				result.add(resource);
			}
		}
		if (orderBy != null) {
			Comparator<GenericResource> comparator = (r1, r2) -> compare(sortValue(r1), sortValue(r2));
			result.sort(ascending ? comparator : comparator.reversed());
		}
		if (count >= 0 && result.size() > count) {
			result = new ArrayList<>(result.subList(0, count));
		}
		return (List<T>) result;
	}

	private boolean isReadable(GenericResource resource) {
		return context != null && new SecurityController(resource).checkPermission(context.getUser(), 10);
	}

	private boolean matches(GenericResource resource) {
		for (Constraint constraint : constraints) {
			Object fieldValue = resource.getValue(constraint.fieldName);
			boolean ok;
			switch (constraint.operator) {
			case GREATER:
				ok = compare(fieldValue, constraint.value) > 0;
				break;
			case IN:
				ok = constraint.value instanceof Collection ? anyMatches(fieldValue, (Collection<?>) constraint.value)
						: sameOrContains(fieldValue, constraint.value);
				break;
			default:
				ok = sameOrContains(fieldValue, constraint.value);
				break;
			}
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	private static boolean anyMatches(Object fieldValue, Collection<?> values) {
		for (Object value : values) {
			if (sameOrContains(fieldValue, value)) {
				return true;
			}
		}
		return false;
	}

	/** A multi-valued field matches when one of its values does. */
	private static boolean sameOrContains(Object fieldValue, Object value) {
		if (fieldValue instanceof Collection) {
			for (Object item : (Collection<?>) fieldValue) {
				if (same(item, value)) {
					return true;
				}
			}
			return false;
		}
		return same(fieldValue, value);
	}

	/**
	 * Equal values; numbers by value, an element and a number by the element's id, two elements by
	 * their protocol URI.
	 */
	static boolean same(Object a, Object b) {
		if (a == null || b == null) {
			return a == b;
		}
		if (a.equals(b)) {
			return true;
		}
		if (a instanceof Number && b instanceof Number) {
			return ((Number) a).longValue() == ((Number) b).longValue()
					&& ((Number) a).doubleValue() == ((Number) b).doubleValue();
		}
		if (b instanceof Number) {
			IStorageKey key = idOf(a);
			return key != null && key.toLong() == ((Number) b).longValue();
		}
		if (a instanceof Number) {
			return same(b, a);
		}
		String uri = uriOf(a);
		return uri != null && uri.equals(uriOf(b));
	}

	private static IStorageKey idOf(Object element) {
		Object id = invoke(element, "getId");
		return id instanceof IStorageKey ? (IStorageKey) id : null;
	}

	private static String uriOf(Object element) {
		Object uri = invoke(element, "getProtocolURI");
		return uri instanceof String ? (String) uri : null;
	}

	private static Object invoke(Object element, String getter) {
		try {
			Method method = element.getClass().getMethod(getter);
			return method.invoke(element);
		} catch (ReflectiveOperationException | RuntimeException e) {
			return null;
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Object a, Object b) {
		if (a == null || b == null) {
			return a == b ? 0 : (a == null ? -1 : 1);
		}
		if (a instanceof Date && b instanceof Date) {
			return Long.compare(((Date) a).getTime(), ((Date) b).getTime());
		}
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		if (a instanceof Comparable && a.getClass().isInstance(b)) {
			return ((Comparable) a).compareTo(b);
		}
		return String.valueOf(a).compareTo(String.valueOf(b));
	}

	/** The value ordered on; a label in several languages is ordered on the context's language. */
	private Object sortValue(GenericResource resource) {
		Object value = resource.getValue(orderBy);
		if (value instanceof IDynamicLocalizationsWrapper) {
			return ((IDynamicLocalizationsWrapper) value).getLabel(context == null ? null : context.getLanguage());
		}
		return value;
	}
}
