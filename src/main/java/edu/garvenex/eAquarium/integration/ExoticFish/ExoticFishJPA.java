/*
 * Maps one row of the exotic fish table: id, name, scientific name, price, place and image, each
 * with plain accessors.
 */
package edu.garvenex.eAquarium.integration.ExoticFish;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * Exotic fish of the shop (the "category" of the beans); its id is typed in by the administrator.
 */
@Entity
@Table(name = "tfcaquarium.exoticfish")
public class ExoticFishJPA implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key field is idFish, not id, so JPQL paths must name it idFish, as listOrdersByProduct
	 * in CategoryFacade does. It is set by hand before persist.
	 */
	@Id
	@Column(name = "ID_FISH")
	private long idFish;

	@Column(name = "NAME")
	private String name;

	@Column(name = "SCIENTIFIC_NAME")
	private String scientificName;

	@Column(name = "PRICE")
	private double price;

	/**
	 * Free text with no check; the tests store Amazonas.
	 */
	@Column(name = "PLACE")
	private String place;

	/**
	 * Photo bytes as a large object, read back unchanged by ExoticFishIT.
	 */
	@Lob
	@Column(name = "IMAGE")
	private byte[] image;

	public long getIdFish() {
		return idFish;
	}

	public void setIdFish(long idFish) {
		this.idFish = idFish;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScientificName() {
		return scientificName;
	}

	public void setScientificName(String scientificName) {
		this.scientificName = scientificName;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

}
