/*
 * Maps the profile table, which holds only a string key; each user points to one profile through
 * its ID_PERFIL column.
 */
package edu.garvenex.eAquarium.integration.Perfil;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Profile of a user: "1" administrator, "2" registered user.
 */
@Entity
@Table(name = "tfcaquarium.perfil")
public class PerfilJPA implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "ID_PERFIL")
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
