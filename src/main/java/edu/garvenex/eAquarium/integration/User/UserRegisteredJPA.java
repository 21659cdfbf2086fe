/*
 * Adds name, surname, email and address to UserJPA. With single-table inheritance these columns
 * sit in the users table and stay empty for plain users. No discriminator column is declared, so
 * JPA's default one tells the two kinds apart.
 */
package edu.garvenex.eAquarium.integration.User;

import javax.persistence.Column;
import javax.persistence.Entity;

/**
 * User registered through the shop, with his personal data.
 */
@Entity
public class UserRegisteredJPA extends UserJPA {

	private static final long serialVersionUID = 1L;

	/**
	 * These four fields are filled from the registration form; ShopBrowser.register sends a name,
	 * surname, email and address for every test customer.
	 */
	@Column(name = "NAME")
	private String name;

	@Column(name = "SURNAME")
	private String surname;

	@Column(name = "EMAIL")
	private String email;

	@Column(name = "ADDRESS")
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
