/*
 * Runs one directory synchronisation pass. It reads the agent's configuration, opens the
 * configured data source, and builds one updater configuration that carries the directory and
 * workflow modules, the data source, the report and three listeners. From that shared
 * configuration it creates updaters for internal users, customers and groups. It then syncs those
 * three kinds in that order, timing and counting each phase and writing its totals to the report.
 * An exception from a phase stops the remaining phases and is logged; afterwards the data source
 * is closed and any directory transaction left open is rolled back.
 */
package com.wellavan.workplace.impl.directory.sync;

import com.axemble.vdoc.sdk.agent.base.BaseAgent;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IGroup;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.impl.directory.sync.configuration.DirectorySyncConfiguration;
import com.wellavan.workplace.impl.directory.sync.listener.ContinueOnExceptionListener;
import com.wellavan.workplace.impl.directory.sync.listener.CounterListener;
import com.wellavan.workplace.impl.directory.sync.listener.ReportLoggerListener;
import com.wellavan.workplace.impl.directory.sync.updaters.DirectoryUpdaterConfiguration;
import com.wellavan.workplace.impl.directory.sync.updaters.DirectoryUpdaterConfigurationBuilder;
import com.wellavan.workplace.impl.directory.sync.updaters.DirectoryUpdaterFactory;
import com.wellavan.workplace.impl.directory.sync.updaters.IDirectoryUpdater;
import com.wellavan.workplace.sdk.directory.sync.IDirectorySyncDataSource;
import com.wellavan.workplace.sdk.directory.sync.beans.CustomerBean;
import com.wellavan.workplace.sdk.directory.sync.beans.GroupBean;
import com.wellavan.workplace.sdk.directory.sync.beans.InternalUserBean;
import com.wellavan.workplace.sdk.directory.sync.exceptions.DataSourceException;

import org.apache.commons.lang.time.StopWatch;
import org.apache.commons.lang3.time.DurationFormatUtils;

/**
 * Agent synchronizing internal users, customers and groups from a directory data source.
 *
 */

public class DirectorySyncAgent extends BaseAgent {

    private static final Logger LOG = Logger.getLogger(DirectorySyncAgent.class);

    /**
     * Assigned anew on each execute call from the data source configuration; the three sync
     * methods read from it and the finally block closes it.
     */
    protected IDirectorySyncDataSource dataSource;
    private DirectorySyncConfiguration configuration;
    /**
     * All three updaters are built from the same updater configuration, so they share its
     * listeners, including the single counter.
     */
    private IDirectoryUpdater<IOrganization, IOrganization, CustomerBean> customerDirectoryUpdater;
    private IDirectoryUpdater<IUser, IOrganization, InternalUserBean> userDirectoryUpdater;
    private IDirectoryUpdater<IGroup, IOrganization, GroupBean> groupDirectoryUpdater;


    @Override
    protected void execute() {

        final StopWatch stopWatch = new StopWatch();

        configuration = new DirectorySyncConfiguration(this.getConfiguration());

        dataSource = configuration.getDataSourceConfiguration().loadDataSource();

        final DirectoryUpdaterConfigurationBuilder directoryUpdaterConfigurationBuilder = new DirectoryUpdaterConfigurationBuilder();
        directoryUpdaterConfigurationBuilder.setConfiguration(configuration);
        directoryUpdaterConfigurationBuilder.setDirectoryModule(this.getDirectoryModule());
        directoryUpdaterConfigurationBuilder.setWorkflowModule(this.getWorkflowModule());
        directoryUpdaterConfigurationBuilder.setDataSource(this.dataSource);
        directoryUpdaterConfigurationBuilder.setReport(this.getReport());

        final DirectoryUpdaterConfiguration directoryUpdaterConfiguration = directoryUpdaterConfigurationBuilder.
                createBaseDirectoryUpdaterConfiguration();

        // The listeners are added before the factory calls below, so every updater is created from
        // a configuration that already holds them.
        directoryUpdaterConfiguration.addListener(new ReportLoggerListener(getReport(), false));
        directoryUpdaterConfiguration.addListener(new ContinueOnExceptionListener(LOG));
        // Kept in a local variable so that each phase can reset it and print its totals; the
        // report therefore shows counts for the phase just finished, not running totals.
        final CounterListener counterListener = new CounterListener(LOG);
        directoryUpdaterConfiguration.addListener(counterListener);


        this.customerDirectoryUpdater = DirectoryUpdaterFactory.newOrganizationUpdater(CustomerBean.class, directoryUpdaterConfiguration);
        this.userDirectoryUpdater = DirectoryUpdaterFactory.newUserUpdater(InternalUserBean.class, directoryUpdaterConfiguration);
        this.groupDirectoryUpdater = DirectoryUpdaterFactory.newGroupUpdater(GroupBean.class, directoryUpdaterConfiguration);

        try {

            // INTERNAL USERS SYNC

            stopWatch.reset();
            counterListener.reset();
            // A commons-lang StopWatch that has been stopped throws IllegalStateException on start
            // unless it is reset first, which is why each phase resets before starting.
            stopWatch.start();

            printLine();
            getReport().addInfo("Start syncing internal users.");

            this.syncUsers();

            stopWatch.stop();

            // formatDurationHMS renders milliseconds as H:mm:ss.SSS, so a phase lasting 83500 ms
            // is reported as 0:01:23.500.
            getReport().addInfo("Internal users sync in " + DurationFormatUtils.formatDurationHMS(stopWatch.getTime()));
            getReport().addInfo(counterListener.toString());

            // CUSTOMERS SYNC

            stopWatch.reset();
            counterListener.reset();
            stopWatch.start();

            printLine();
            getReport().addInfo("Start syncing customers.");

            // Reached only if the user phase finished without throwing; any exception skips the
            // remaining phases and jumps to the catch below.
            this.syncCustomers();

            stopWatch.stop();

            getReport().addInfo("Customers sync in " + DurationFormatUtils.formatDurationHMS(stopWatch.getTime()));
            getReport().addInfo(counterListener.toString());

            // GROUPS SYNC

            stopWatch.reset();
            counterListener.reset();
            stopWatch.start();

            printLine();
            getReport().addInfo("Start syncing groups.");

            this.syncGroups();

            stopWatch.stop();

            getReport().addInfo("Groups sync in " + DurationFormatUtils.formatDurationHMS(stopWatch.getTime()));
            getReport().addInfo(counterListener.toString());

        } catch (final Exception e) {

            final String message = "FATAL ERROR";
            LOG.error(message, e);
            printError(message + " append see server logs to get more information.");

        } finally {

            if (this.dataSource != null) {
                this.dataSource.close();
            }

            // Runs whether or not a phase failed: a transaction still active after the phases is
            // reported as an error and rolled back, so it does not stay open after the agent ends.
            if (getDirectoryModule().isTransactionActive()) {
                final String message = "ERROR Agent finished with a transaction still active. ";
                LOG.error(message);
                printError(message);
                getDirectoryModule().rollbackTransaction();
            }

        }
    }

    private void syncGroups() throws ModuleException, DataSourceException {

        // Each sync method fetches the full iterable once and calls createOrUpdate for each bean
        // under the same configured parent, looked up again on every iteration. An empty result
        // changes nothing, and a DataSourceException or ModuleException propagates to execute.
        final Iterable<GroupBean> groups = this.dataSource.findGroups();

        for (final GroupBean groupBean : groups) {

            this.groupDirectoryUpdater.createOrUpdate(this.configuration.getInternalConfiguration().getGroupsParent(), groupBean);

        }

    }

    private void syncUsers() throws ModuleException, DataSourceException {

        final Iterable<InternalUserBean> users = this.dataSource.findUsers();

        for (final InternalUserBean internalUserBean : users) {

            this.userDirectoryUpdater.createOrUpdate(this.configuration.getInternalConfiguration().getUsersParent(), internalUserBean);

        }

    }

    private void syncCustomers() throws ModuleException, DataSourceException {


        final Iterable<CustomerBean> customers = this.dataSource.findCustomers();

        for (final CustomerBean customerBean : customers) {

            // Unlike users and groups, customers are placed under the parent from the customers
            // configuration rather than the internal one.
            this.customerDirectoryUpdater.createOrUpdate(this.configuration.getCustomersConfiguration().getCustomersParent(), customerBean);

        }

    }

}
