/*
 * Supplies the resource definitions whose internationalized values the inherited form works on,
 * and sets the CSS classes for its sections and import/export buttons. The definitions come from
 * the "resourceDefinitions" navigation parameter, which holds a pipe-separated list of protocol
 * URIs. Each URI is resolved through ProtocolURIHelper. The three style methods override hooks of
 * AbstractI18nValuesFormProvider.
 */
package com.wellavan.workplace.impl.navigation.providers.form;

import com.axemble.studio.providers.forms.AbstractI18nValuesFormProvider;
import com.axemble.vdoc.core.helpers.ProtocolURIHelper;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlSection;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class MiddleOfficeI18nValuesFormProvider extends AbstractI18nValuesFormProvider {

    public static final String RESOURCE_DEFINITIONS = "resourceDefinitions";
    public static final String PIPE_DELIMITER = "|";

    public MiddleOfficeI18nValuesFormProvider(INavigateContext context, AbstractDocument document, CtlAbstractForm abstractForm) {
        super(context, document, abstractForm);
    }

    @Override
    public List<IResourceDefinition> findResourceDefinitions() {
        // An empty list, never null, is returned when the parameter is absent or no URI resolves.
        List<IResourceDefinition> result = new ArrayList<>();

        String resourceDefinitions = context.getParameterString(RESOURCE_DEFINITIONS);
        if (resourceDefinitions != null) {
            // StringTokenizer skips empty tokens, so "a||b" yields two URIs and a leading or
            // trailing pipe adds nothing.
            StringTokenizer tokenizer = new StringTokenizer(resourceDefinitions, PIPE_DELIMITER);
            while (tokenizer.hasMoreTokens()) {
                String resourceDefinitionUri = tokenizer.nextToken();
                // URIs that resolve to null are skipped without error. A resource of another type
                // fails the cast with ClassCastException.
                IResourceDefinition resourceDefinition = (IResourceDefinition) ProtocolURIHelper.getResource(resourceDefinitionUri);
                if (resourceDefinition != null) {
                    result.add(resourceDefinition);
                }
            }
        }

        return result;
    }

    @Override
    public void setSectionStyle(CtlSection section) {
        section.setCssClass("section section");
    }

    @Override
    public void setImportButtonStyle(CtlButton button) {
        button.addAdditionnalCssStyle("buttonlike");
    }

    @Override
    public void setExportButtonStyle(CtlButton button) {
        button.addAdditionnalCssStyle("buttonlike");
    }
    
}
