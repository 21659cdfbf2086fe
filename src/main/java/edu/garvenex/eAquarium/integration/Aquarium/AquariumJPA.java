/*
 * Maps one row of the aquarium table: id, name, description, three dimension values, a price and
 * an image, with a getter and setter for each.
 */
package edu.garvenex.eAquarium.integration.Aquarium;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * Aquarium of the shop; its id is typed in by the administrator.
 */
@Entity
@Table(name = "tfcaquarium.aquarium")
public class AquariumJPA implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Set by hand before persist. A value already in the table makes the add fail, which
	 * AquariumIT sees as a refusal message.
	 */
	@Id
	@Column(name = "ID_AQUARIUM")
	private long id;

	@Column(name = "NAME")
	private String name;

	@Column(name = "DESCRIPTION")
	private String description;

	/**
	 * The three dimension fields are plain doubles, and nothing here checks a unit or a range; the
	 * tests store 40, 30 and 80.
	 */
	@Column(name = "DIMENSION_ALT")
	private double dimensionAlt;

	@Column(name = "DIMENSION_ANCHO")
	private double dimensionAncho;

	@Column(name = "DIMENSION_LARGO")
	private double dimensionLargo;

	/**
	 * The price field is named precio here, while fish and accessories use price, so the aquarium
	 * forms take precio as the field id.
	 */
	@Column(name = "PRECIO")
	private double precio;

	/**
	 * Photo bytes stored as a large object and served back unchanged on the detail page.
	 */
	@Lob
	@Column(name = "IMAGE")
	private byte[] image;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public double getDimensionAlt() {
		return dimensionAlt;
	}

	public void setDimensionAlt(double dimensionAlt) {
		this.dimensionAlt = dimensionAlt;
	}

	public double getDimensionAncho() {
		return dimensionAncho;
	}

	public void setDimensionAncho(double dimensionAncho) {
		this.dimensionAncho = dimensionAncho;
	}

	public double getDimensionLargo() {
		return dimensionLargo;
	}

	public void setDimensionLargo(double dimensionLargo) {
		this.dimensionLargo = dimensionLargo;
	}

	public double getPrecio() {
		return precio;
	}

	public void setPrecio(double precio) {
		this.precio = precio;
	}

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

}
