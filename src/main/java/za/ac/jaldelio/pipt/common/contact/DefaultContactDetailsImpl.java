/*
 * Holds contact details in fields set once by the constructor and returns them unchanged from the
 * ContactDetails getters, so differences and applyTo in the base class work on exactly the values
 * passed in. The constructor does no checking, so nulls are kept as given.
 */
package za.ac.jaldelio.pipt.common.contact;

import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerName;

public class DefaultContactDetailsImpl extends ContactDetails {

    private String email;
    private String firstName;
    private String surname;
    private PartnerName partner;
    private String institute;
    private String department;
    private String phone;
    private String fax;

    /**
     * Arguments are stored in the order given. Every parameter but partner is a String, so
     * swapping two of them, such as email and first name, would not be caught by the compiler.
     */
    public DefaultContactDetailsImpl(String email,
                                     String firstName,
                                     String surname,
                                     PartnerName partner,
                                     String institute,
                                     String department,
                                     String phone,
                                     String fax) {
        this.email = email;
        this.firstName = firstName;
        this.surname = surname;
        this.partner = partner;
        this.institute = institute;
        this.department = department;
        this.phone = phone;
        this.fax = fax;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getSurname() {
        return surname;
    }

    @Override
    public PartnerName getPartner() {
        return partner;
    }

    @Override
    public String getInstitute() {
        return institute;
    }

    @Override
    public String getDepartment() {
        return department;
    }

    @Override
    public String getPhone() {
        return phone;
    }

}
