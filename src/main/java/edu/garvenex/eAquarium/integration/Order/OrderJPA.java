/*
 * JPA entity for one row of table "tfcaquarium.orders". It holds a provider-generated id, a
 * required user, up to three optional product links (exotic fish, aquarium, accessory) and two
 * dates, all read and written through plain accessors. All four relations load eagerly. No code
 * here requires exactly one product to be set.
 */
package edu.garvenex.eAquarium.integration.Order;

import edu.garvenex.eAquarium.integration.Accessory.AccessoryJPA;
import edu.garvenex.eAquarium.integration.Aquarium.AquariumJPA;
import edu.garvenex.eAquarium.integration.ExoticFish.ExoticFishJPA;
import edu.garvenex.eAquarium.integration.User.UserJPA;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "tfcaquarium.orders")
public class OrderJPA implements Serializable {
   
	private static final long serialVersionUID = 1L;
	
	/**
	 * The provider assigns this value when a new order is persisted, using its default strategy,
	 * so callers leave it unset.
	 */
	@Id @GeneratedValue
	@Column(name = "ID_PEDIDO")
	private long idPedido;
	
	/**
	 * Eager loading fills the linked fish as soon as the order loads, so it stays readable after
	 * the order leaves the persistence context, e.g. when returned remotely; null means no fish.
	 */
	@ManyToOne(fetch = FetchType.EAGER, optional = true) 
	@JoinColumn(name = "ID_EXOTICFISH",nullable=true)
	private ExoticFishJPA exoticFishJPA;
	
	/**
	 * Attribute Aquarium
	 */
	@ManyToOne(fetch = FetchType.EAGER, optional = true) 
	@JoinColumn(name = "ID_AQUARIUM",nullable=true)
	private AquariumJPA aquariumJPA;
	
	
	/**
	 * Attribute Accessory
	 */
	@ManyToOne(fetch = FetchType.EAGER, optional = true) 
	@JoinColumn(name = "ID_ACCESSORY",nullable=true)
	private AccessoryJPA accessoryJPA;
	
	/**
	 * With optional=false, a user must be set before persisting; a null user is rejected by the
	 * provider.
	 */
	@ManyToOne(fetch = FetchType.EAGER, optional = false) 
	@JoinColumn(name = "ID_USER")
	private UserJPA userJPA;
	

	/************************************************************************
	 * Atributos OrderJPA *
	 ************************************************************************/
	private Date fechaPedido;
	private Date fechaEntrega;

	
	public UserJPA getUserJPA() {
		return userJPA;
	}

	public void setUserJPA(UserJPA userJPA) {
		this.userJPA = userJPA;
	}
	
	public ExoticFishJPA getExoticFishJPA() {
		return exoticFishJPA;
	}

	public void setExoticFishJPA(ExoticFishJPA exoticFishJPA) {
		this.exoticFishJPA = exoticFishJPA;
	}
	
	public AquariumJPA getAquariumJPA() {
		return aquariumJPA;
	}

	public void setAquariumJPA(AquariumJPA aquariumJPA) {
		this.aquariumJPA = aquariumJPA;
	}
	
	public AccessoryJPA getAccessoryJPA() {
		return accessoryJPA;
	}

	public void setAccessoryJPA(AccessoryJPA accessoryJPA) {
		this.accessoryJPA = accessoryJPA;
	}

	public long getIdPedido() {
		return idPedido;
	}

	public void setIdPedido(long idPedido) {
		this.idPedido = idPedido;
	}

	public Date getFechaPedido() {
		return fechaPedido;
	}

	public void setFechaPedido(Date fechaPedido) {
		this.fechaPedido = fechaPedido;
	}

	public Date getFechaEntrega() {
		return fechaEntrega;
	}

	public void setFechaEntrega(Date fechaEntrega) {
		this.fechaEntrega = fechaEntrega;
	}



}
