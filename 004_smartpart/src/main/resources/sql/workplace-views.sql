-- The views of the SmartPart database that SmartPartDirectorySyncDataSource reads, in their plainest
-- form: one relation per view, with the columns that the directory sync converters read.

CREATE TABLE workplace_customer_view (
    reference VARCHAR(255) NOT NULL,
    label VARCHAR(255),
    billing_address VARCHAR(255),
    head_office_address VARCHAR(255),
    main_contact VARCHAR(255),
    activity_classification_system_code VARCHAR(255),
    logo VARCHAR(1024),
    customer_number VARCHAR(255),
    company_registration_number VARCHAR(255)
);

CREATE TABLE workplace_contact_view (
    customer VARCHAR(255) NOT NULL,
    login VARCHAR(255),
    email VARCHAR(255),
    firstname VARCHAR(255),
    lastname VARCHAR(255),
    title VARCHAR(255),
    phone_number VARCHAR(255),
    mobile_number VARCHAR(255),
    address VARCHAR(255)
);

CREATE TABLE workplace_user_view (
    login VARCHAR(255),
    email VARCHAR(255),
    firstname VARCHAR(255),
    lastname VARCHAR(255),
    title VARCHAR(255),
    phone_number VARCHAR(255),
    mobile_number VARCHAR(255)
);

CREATE TABLE workplace_address_view (
    customer_reference VARCHAR(255) NOT NULL,
    reference VARCHAR(255) NOT NULL,
    description VARCHAR(1024),
    address_1 VARCHAR(255),
    address_2 VARCHAR(255),
    address_3 VARCHAR(255),
    zip_code VARCHAR(32),
    city VARCHAR(255),
    country VARCHAR(255)
);

CREATE TABLE workplace_group_view (
    name VARCHAR(255) NOT NULL,
    label VARCHAR(255)
);

CREATE TABLE workplace_user_group_view (
    group_name VARCHAR(255) NOT NULL,
    login VARCHAR(255) NOT NULL
);
