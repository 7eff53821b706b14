/*
 * Supplies a fixed, in-memory directory for exercising the sync: one customer, three users of that
 * customer, one address, one internal user and two groups. The entries refer to each other through
 * the shared constants. The customer's main contact is the login of one of its users. Its billing
 * and head-office addresses and that user's address id all match the address reference. Group
 * membership lists logins from both the customer users and the internal user. Lookups for any
 * other customer or group fall back to the base class, and each call builds new beans and lists.
 */
package com.wellavan.workplace.impl.directory.sync;

import com.wellavan.workplace.sdk.directory.sync.BaseDirectorySyncDataSource;
import com.wellavan.workplace.sdk.directory.sync.beans.AddressBean;
import com.wellavan.workplace.sdk.directory.sync.beans.CustomerBean;
import com.wellavan.workplace.sdk.directory.sync.beans.CustomerUserBean;
import com.wellavan.workplace.sdk.directory.sync.beans.GroupBean;
import com.wellavan.workplace.sdk.directory.sync.beans.InternalUserBean;
import com.wellavan.workplace.sdk.directory.sync.exceptions.DataSourceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DummyDirectoryDataSource extends BaseDirectorySyncDataSource {

    /**
     * Used as the customer name, customer number and registration number, and as the key that the
     * per-customer lookups match.
     */
    public final static String AVENGERS = "avengers";

    /**
     * Login of one customer user; it is also the customer's main contact and appears in both
     * groups.
     */
    public final static String CAPTAIN_AMERICA = "captain.america";

    /**
     * Reference of the single address; it is also set as the customer's billing and head-office
     * address and as the first customer user's address id.
     */
    public final static String AVENGERS_TOWER = "avengers-tower";

    /**
     * The parameters are passed straight to the base class; this source reads none of them itself.
     */
    public DummyDirectoryDataSource(final Map<String, String> parameters) {
        super(parameters);
    }

    @Override
    public Iterable<CustomerBean> findCustomers() {

        final List<CustomerBean> customerBeanList = new ArrayList<>();


        final CustomerBean avengers = new CustomerBean();
        avengers.setName(AVENGERS);
        avengers.setLabel("Avengers");
        avengers.setMainContactOfTheCustomer(CAPTAIN_AMERICA);
        avengers.setCustomerNumber(AVENGERS);
        avengers.setCompanyRegistrationNumber(AVENGERS);
        avengers.setActivityClassificationSystemCode("Save the world");
        avengers.setBillingAddress(AVENGERS_TOWER);
        avengers.setHeadOfficeAddress(AVENGERS_TOWER);
        customerBeanList.add(avengers);

        return customerBeanList;
    }

    @Override
    public Iterable<CustomerUserBean> findCustomerUsers(CustomerBean customer) throws DataSourceException {
        // Matching is on the customer name only, so any customer bean carrying that name gets
        // these users; other names get the base class result.
        if (AVENGERS.equals(customer.getName())) {
            final List<CustomerUserBean> customerUserBeansList = new ArrayList<>();

            final CustomerUserBean camerica = new CustomerUserBean();
            camerica.setLogin(CAPTAIN_AMERICA);
            camerica.setFirstName("Captain");
            camerica.setLastName("America");
            camerica.setEmail("captain.america@avengers.example");
            camerica.setAddressId(AVENGERS_TOWER);
            customerUserBeansList.add(camerica);

            // The second and third users have no address id, unlike the first.
            final CustomerUserBean lcage = new CustomerUserBean();
            lcage.setLogin("luke.cage");
            lcage.setFirstName("Cage");
            lcage.setLastName("Luke");
            lcage.setEmail("luke.cage@averngers.example");
            customerUserBeansList.add(lcage);

            final CustomerUserBean bwidow = new CustomerUserBean();
            bwidow.setLogin("black.widow");
            bwidow.setFirstName("Widow");
            bwidow.setLastName("Black");
            bwidow.setEmail("black.widow@averngers.example");
            customerUserBeansList.add(bwidow);

            return customerUserBeansList;
        }


        return super.findCustomerUsers(customer);
    }

    @Override
    public Iterable<InternalUserBean> findUsers() {

        final List<InternalUserBean> userBeanList = new ArrayList<>();

        final InternalUserBean userBean = new InternalUserBean();
        userBean.setLogin("nick.fury");
        userBean.setFirstName("Fury");
        userBean.setLastName("Nick");
        userBean.setEmail("nick.fury@shield.example");

        userBeanList.add(userBean);


        return userBeanList;
    }


    @Override
    public Iterable<AddressBean> findAddresses(CustomerBean customer) throws DataSourceException {
        // Uses the same name match as for customer users; the returned address's reference is the
        // value that the customer and the first user point at.
        if (AVENGERS.equals(customer.getName())) {

            List<AddressBean> addressBeanList = new ArrayList<>();

            final AddressBean address = new AddressBean();
            address.setReference(AVENGERS_TOWER);
            address.setAddress1("200 Park Avenue");
            address.setAddress2("Manhattan");
            address.setCity("New York");
            address.setCountry("United States");
            address.setZipCode("10029");

            addressBeanList.add(address);

            return addressBeanList;

        }

        return super.findAddresses(customer);
    }

    @Override
    public Iterable<GroupBean> findGroups() {
        final List<GroupBean> groupBeanList = new ArrayList<>();

        final GroupBean leaders = new GroupBean();
        leaders.setLabel("Leaders");
        leaders.setName("leaders");
        groupBeanList.add(leaders);

        final GroupBean unbreakable = new GroupBean();
        unbreakable.setLabel("Unbreakable");
        unbreakable.setName("unbreakable");
        groupBeanList.add(unbreakable);


        return groupBeanList;
    }

    @Override
    public Iterable<String> findUsersInGroup(GroupBean groupBean) throws DataSourceException {

        // Memberships are keyed by the group names set in findGroups. The first customer user is
        // in both groups, while the internal user is only in the first and the second customer
        // user only in the second.
        if ("leaders".equals(groupBean.getName())) {
            return Arrays.asList(CAPTAIN_AMERICA, "nick.fury");
        } else if ("unbreakable".equals(groupBean.getName())) {
            return Arrays.asList(CAPTAIN_AMERICA, "luke.cage");
        }

        return super.findUsersInGroup(groupBean);
    }
}
