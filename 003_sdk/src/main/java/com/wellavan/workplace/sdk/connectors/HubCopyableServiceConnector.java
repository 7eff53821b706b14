/*
 * Copies selected fields of a protocol resource into this connector's service outputs. execute
 * picks the parent property from the event type and reads the ExternalElement stored under that
 * property's name. It resolves the element's key to a bean through ProtocolURIHelper, then hands
 * every declared field of the bean's class hierarchy to processField. Only fields carrying
 * ConnectorCopyable produce an output. Fields flagged as hub URIs are resolved a second time and
 * emitted as external elements; all other fields are emitted as plain values.
 */
package com.wellavan.workplace.sdk.connectors;

import com.axemble.vdoc.core.exceptions.FatalException;
import com.axemble.vdoc.core.helpers.ProtocolURIHelper;
import com.axemble.vdoc.sdk.connectors.BaseServiceConnector;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdoc.sdk.structs.ExternalElement;
import com.axemble.vdoc.sdk.supports.IProtocolSupport;
import com.wellavan.workplace.sdk.annotations.ConnectorCopyable;
import com.wellavan.workplace.sdk.dto.hub.IHubElement;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.w3c.dom.Element;

public class HubCopyableServiceConnector<T extends IProtocolSupport> extends BaseServiceConnector {

    @Override
    public int execute(IContext context, int eventType, String eventName, Element customElement) throws Exception {
        Validate.notNull(context);
        IProperty parent = getParentProperty(eventType);
        final ExternalElement element = (ExternalElement) getResource().getValue(parent.getName());
        // An empty parent value runs the resetOutputs hook and ends with the same return code as a
        // normal copy.
        if (element == null) {
            resetOutputs();
            return 1;
        }
        final T protocolResource = (T) ProtocolURIHelper.getResource(element.getKey());
        final Field[] allFields = FieldUtils.getAllFields(protocolResource.getClass());
        for (final Field field : allFields) {
            processField(protocolResource, field);
        }
        return 1;
    }

    private void processField(final T bean, final Field field) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        final ConnectorCopyable fieldAnnotation = field.getAnnotation(ConnectorCopyable.class);
        if (fieldAnnotation == null) {
            return;
        }

        // A blank outputName falls back to the field name, so a field "title" annotated with
        // outputName "" is published as output "title".
        final String finalOutputName = StringUtils.isEmpty(fieldAnnotation.outputName()) ? field.getName() : fieldAnnotation.outputName();
        if (fieldAnnotation.isHubUri()) {
            try {
                // The value is read through the bean's getter and cast to String as a protocol
                // URI. A FatalException is caught inside this method, so the loop in execute goes
                // on with the next field.
                final IHubElement propertyValue = (IHubElement) ProtocolURIHelper.getResource((String) PropertyUtils.getProperty(bean, field.getName()));
                // A URI that resolves to null adds no output, which leaves any earlier value of
                // that output untouched.
                if (propertyValue != null) {
                    getServiceOutputs().addOutput(finalOutputName, propertyValue.toExternalElement());
                }
            } catch (final FatalException e) {
                LOGGER.warn(e);
            }
        } else {
            getServiceOutputs().addOutput(finalOutputName, PropertyUtils.getProperty(bean, field.getName()));
        }
    }

    /**
     * Hook called when the parent value is empty; it does nothing unless a subclass overrides it.
     */
    protected void resetOutputs() { };

    /**
     * Event type 0 reads the alternate parent context and 1 reads the parent context; any other
     * value throws IllegalStateException.
     */
    protected IProperty getParentProperty(int eventType) {
        switch (eventType) {
            case 0:
                return (IProperty) getAlternateParentContext();
            case 1:
                return (IProperty) getParentContext();
            default:
                throw new IllegalStateException();
        }
    }
}
