package com.mitedor.apigeeshoppings.dto.initService;

public class ContactInfo {

    private String email;
    private String firstname;
    private String fullName;
    private String lastname;
    private String maternalName;
    private String name;
    private String phone;

    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLastname() {
        return lastname;
    }

    public String getMaternalName() {
        return maternalName;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
