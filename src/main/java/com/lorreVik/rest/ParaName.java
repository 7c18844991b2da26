/*
 * Holds the literal keys for request parameters as string constants, grouped by comments into
 * sections. Only the values reach the server, so constant names can change but values must stay
 * exactly as written, including their spelling and letter case. Several constants share a value,
 * such as the two mapped to "company", and some values differ only in case; keys compared
 * case-sensitively treat those as distinct.
 */
package com.lorreVik.rest;

public class ParaName {
    public static final String TYPE = "type";
    /**
     * The value has no underscore, unlike the constant name: the key is "type2".
     */
    public static final String TYPE_2 = "type2";

    /* Register  */
    public static final String ABOUT_US="about_us";

    /* Job Post */
    public static final String COMPY_COMAPNY = "company";
    public static final String COMPY_JOB_CAT = "cat_id";
    /**
     * Differs from COMPY_JOB_CAT only by its capital C; use the one whose case the receiving
     * endpoint expects, as they are not interchangeable.
     */
    public static final String COMPY_JOB_CATC = "Cat_id";
    public static final String COMPY_TYPE = "sub_cat_id";
    public static final String COMPY_SALARY = "salary";
    public static final String COMPY_YEAR = "years";
    public static final String COMPY_STATE_ID = "state_id";
    public static final String COMPY_PROVIDER_ID = "provider_id";

    public static final String COMPY_POSTAL_CODE = "postcode";
    public static final String COMPY_TITTLE = "title";
    public static final String COMPY_DESCRIPTION = "description";
    public static final String COMPANY_CATEGORIES = "categories";
    public static final String SUB_CATEGORIES = "sub_categories";

    public static final String SIMPLE_ID = "id";
    public static final String NAME = "name";
    public static final String IMAGE = "image";
    /* CALLBACK */
    public static final String CU_UER_ID = "user_id";
    public static final String CU_START_WORK_TYPE = "start_work_type";
    public static final String CU_BUDGET = "buget_type";
    public static final String CU_AMOUNT = "amount";
    public static final String CU_UNIT = "unit";
    public static final String CU_ADD_INFO = "add_info";
    public static final String CU_OTHER_INFO = "other_info";
    public static final String CU_MOBILE = "mobile";
    /**
     * Same value as COMPY_COMAPNY, so either constant produces the identical "company" key.
     */
    public static final String CU_CAMPY = "company";
    public static final String CU_ADDRESS_1 ="address_1";
    public static final String CU_ADDRESS_2 ="address_2";
    public static final String CU_POSTAL = "postal";
    public static final String CU_JOBTITTLE = "job_title";
    public static final String CU_LINKS_TO_FILE = "links_to_file";
    public static final String CU_START_TIMELINE = "start_timeline";
    public static final String CU_END_TIMELINE = "end_timeline";
    public static final String CU_IMAGES = "images";
    public static final String CU_CAMPY_ID = "company_ids";
    /*  IMAGES COUNT */
    public static final String  COUNT="count";
    /* PDF FILE */
    public static final String  PDF_FILE="pdf_file";

    /*create Company */
    public static final String COMPANY_COUNTRY_ID = "country_id";
    public static final String COMPANY_CITY_ID = "city_id";
    public static final String COMPANY_CITY = "city";
    public static final String COMPANY_PROVIDERTYPE = "provider_type";
    public static final String COMPANY_LOCATION = "location";
    public static final String COMPANY_ROLE = "role";
    public static final String COMPY_CATEGORY_ID = "category_id";
    public static final String COMPANY_WEBSITE = "website";
    public static final String COMPANY_ABOUT_COMPANY = "about_company";

    public static final String COMPANY_FIRSTNAME = "firstname";
    public static final String COMPANY_LASTNAME = "lastname";
    public static final String COMPAY_EMAIL = "email";
    public static final String COMPANY_PASSWORD = "password";
    public static final String COMPANY_CONFIGPASSWORD = "conf_password";
    public static final String COMPANY_PHONE = "phone";
    public static final String COMPANY_ADDRESS = "address";

    /**
     * Carries a "[]" suffix that CU_IMAGES lacks, so the two produce different keys for image
     * fields.
     */
    public static final String ARG_IMAGES = "images[]";
    public static final String USER_ID = "userid";

    public static final String  COMMENT="comment";
    public static final String  RATTING="ratting";
    public static final String  REVIEW="review";
    public static final String  JOB_ID="job_id";
    public static final String  RECEIVER_ID="receiver_id";

    public static final String  KEYWORD="keyword";


    public static final String  EXPERIENCE="experience";
    public static final String  MOBILE_NUMBER="mobile_number";
    public static final String  PROFESSION="profession";
    public static final String  SKILL="skill";
    public static final String  DEVICE_ID="device_id";
    public static final String  DEVICE_TYPE="device_type";

    /* cu quotation*/

    public static final String  QUOTATION_ID="quotation_id";
    public static final String  SUBCAT_ID="subcat_id";
    /**
     * Capitalised twin of SUBCAT_ID; like the COMPY_JOB_CAT pair, the two values are separate
     * keys.
     */
    public static final String  SUBCAT_IDC="Subcat_id";

    public static final String  PROPERTY_TYPE="property_type";
    public static final String  price="price";
    /**
     * Value starts with a capital I ("Image_type"), unlike most keys here, which are all lower
     * case.
     */
    public static final String  IMAGE_TYPE="Image_type";
    /**
     * Camel-case value "uploadDoc", the only key here with a capital letter past its first
     * character.
     */
    public static final String  UPLOADDOC="uploadDoc";
    public static final String  NOTIFICATION_ID="notification_id";

    public static final String  RESUME="resume";
    public static final String  MESSAGE="message";
    public static final String  OFFSET="offset";
    /**
     * Sends "state", a different key from COMPY_STATE_ID's "state_id".
     */
    public static final String  COMAPANY_STATE="state";
    public static final String  NEXT_USER_ID="next_user_id";

    public static final String  Q_ID="q_id";
    public static final String  STATUS="status";
}
