/*
 * Immutable payer details for a web sale, fixed in the constructor and only read afterwards.
 * Nothing is checked, so any field may be null.
 */
package com.torrovo.sdk.model.request.payer;

public class TorrovoPayerWebSale {
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String address;
    private final String zip;
    private final String city;
    private final String countryCode;
    private final String state;
    private final String phone;

    /**
     * All nine parameters are strings, so swapping two of them, such as zip and city, still
     * compiles. Keep to the order first name, last name, email, address, zip, city, country code,
     * state, phone.
     */
    public TorrovoPayerWebSale(String firstName, String lastName, String email, String address, String zip, String city,
                               String countryCode, String state, String phone) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.address = address;
        this.zip = zip;
        this.city = city;
        this.countryCode = countryCode;
        this.state = state;
        this.phone = phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getZip() {
        return zip;
    }

    public String getCity() {
        return city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getState() {
        return state;
    }

    public String getPhone() {
        return phone;
    }
}
