/*
 * Keeps application content in step with the stored application definition. Before a save, it
 * wraps the resource as an application entity and gives a process application that has a workflow
 * container but no main views the module's default main views. It then asks the builder chosen for
 * that entity to update the content. After a delete, the same kind of builder removes that
 * content.
 */
package com.wellavan.workplace.impl.triggers;

import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.triggers.base.BaseObjectTrigger;
import com.wellavan.workplace.impl.application.builder.IApplicationBuilder;
import com.wellavan.workplace.impl.application.builder.factory.ApplicationBuilderFactory;
import com.wellavan.workplace.impl.entity.ApplicationEntity;
import com.wellavan.workplace.impl.entity.ProcessApplicationEntity;
import com.wellavan.workplace.impl.entity.factory.ApplicationEntityFactory;
import com.wellavan.workplace.impl.modules.ApplicationModule;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Trigger for the Application definition.<br/>
 * onBeforeSave : run the builder action update content application.<br/>
 * onAfterDelete : run the builder action delete content application.<br/>
 * 
 * @see BaseObjectTrigger
 */
public class ApplicationTrigger extends BaseObjectTrigger<IStorageResource> {

    /**
     * @see BaseObjectTrigger#onBeforeSave(T)
     */
    @Override
    public void onBeforeSave(IStorageResource object) {
        ApplicationEntity applicationEntity = ApplicationEntityFactory.getInstance(object);
        // Only process applications get default main views; the cast below relies on the entity
        // factory returning a ProcessApplicationEntity for the PROCESS type.
        if (ApplicationType.PROCESS.equals(applicationEntity.getType())) {
            ProcessApplicationEntity processApplicationEntity = (ProcessApplicationEntity) applicationEntity;
            // Defaults are set only when the main view list is null or empty and a workflow
            // container exists. Main views already chosen are kept, and a process without a
            // container is left as it is.
            if (CollectionUtils.isEmpty(processApplicationEntity.getMainViews()) && (processApplicationEntity.getWorkflowContainer() != null)) {
                processApplicationEntity.setMainViews(((ApplicationModule) WorkplaceModuleFactory.getApplicationModule())
                        .getDefaultMainViews(processApplicationEntity.getWorkflowContainer()));
            }
        }
        // The builder runs for every application type, after any defaults are set, so the entity
        // it receives already carries them.
        IApplicationBuilder applicationBuilder = ApplicationBuilderFactory.getApplicationBuilder(applicationEntity);
        applicationBuilder.updateContent(applicationEntity);
    }

    /**
     * @see BaseObjectTrigger#onAfterDelete(T)
     */
    @Override
    public void onAfterDelete(IStorageResource object) {
        ApplicationEntity applicationEntity = ApplicationEntityFactory.getInstance(object);
        IApplicationBuilder applicationBuilder = ApplicationBuilderFactory.getApplicationBuilder(applicationEntity);
        applicationBuilder.deleteContent(applicationEntity);
    }
}
