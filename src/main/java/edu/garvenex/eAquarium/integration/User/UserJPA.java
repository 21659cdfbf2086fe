/*
 * Maps users keyed by login, each with a password and a required profile; UserRegisteredJPA rows
 * live in the same table.
 */
package edu.garvenex.eAquarium.integration.User;

import edu.garvenex.eAquarium.integration.Perfil.PerfilJPA;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * User of the shop (the administrator is a plain UserJPA); registered users are UserRegisteredJPA,
 * kept in the same table.
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@Table(name = "tfcaquarium.users")
public class UserJPA implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Login is the primary key, so no two users share one, and lookups by login return at most one
	 * row.
	 */
	@Id
	@Column(name = "LOGIN")
	private String login;

	/**
	 * Kept as given and compared verbatim by showUser in CategoryFacade.
	 */
	@Column(name = "PASSWORD")
	private String password;

	/**
	 * Loaded eagerly with the user, so the profile can still be read after the entity leaves the
	 * bean. It is marked non-optional, so a user needs one before it is saved.
	 */
	@ManyToOne(fetch = FetchType.EAGER, optional = false)
	@JoinColumn(name = "ID_PERFIL")
	private PerfilJPA perfil;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public PerfilJPA getPerfil() {
		return perfil;
	}

	public void setPerfil(PerfilJPA perfil) {
		this.perfil = perfil;
	}

}
