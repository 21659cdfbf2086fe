/*
 * Maps one row of the accessory table: id, name, description, price and image, each read and set
 * through plain accessors.
 */
package edu.garvenex.eAquarium.integration.Accessory;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * Accessory of the shop; its id is typed in by the administrator.
 */
@Entity
@Table(name = "tfcaquarium.accessory")
public class AccessoryJPA implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Nothing generates this id, so it must be set before persist. It is unique only among
	 * accessories, and a fish or an aquarium may carry the same number.
	 */
	@Id
	@Column(name = "ID_ACCESSORY")
	private long id;

	@Column(name = "NAME")
	private String name;

	@Column(name = "DESCRIPTION")
	private String description;

	@Column(name = "PRICE")
	private double price;

	/**
	 * The photo's raw bytes as a large object; AccessoryIT reads them back through the detail page
	 * and compares them byte for byte.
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

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

}
