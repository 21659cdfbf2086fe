package edu.garvenex.eAquarium.bussines.interfaces;

import edu.garvenex.eAquarium.integration.Accessory.AccessoryJPA;
import edu.garvenex.eAquarium.integration.Aquarium.AquariumJPA;
import edu.garvenex.eAquarium.integration.ExoticFish.ExoticFishJPA;
import edu.garvenex.eAquarium.integration.Order.OrderJPA;
import edu.garvenex.eAquarium.integration.User.UserJPA;
import edu.garvenex.eAquarium.integration.User.UserRegisteredJPA;

import java.util.Collection;

import javax.ejb.Remote;
import javax.persistence.PersistenceException;

@Remote
public interface CategoryFacadeRemote {

	
	/*CATEGORY*/
	/**
	 * Method that introduces a category to the agenda
	 * @param categoryAgendaJPA
	 */
	public void addCategoryAgenda(ExoticFishJPA categoryAgendaJPA);

	
	/**
	 * Method that lists all the category of the agenda 
	 * @return all the categories ordered by id
	 */
	public Collection<ExoticFishJPA> listAllCategoriesAgenda();

	
	/**
	 * Method that finds the category of the DB by its identifier.
	 * @param categoryId: identifier of the category
	 * @return the category found, or null
	 */
	public ExoticFishJPA showCategory(long categoryId) throws PersistenceException;

	
	/**
	 * Method that modifies a category of the agenda
	 * @param categoryAgendaJPA
	 */
	
	public void modifyCategoryAgenda(ExoticFishJPA categoryAgendaJPA);
	
	/**
	 * Method that removes a Exotic Fish from the agenda
	 * @param exoticFish
	 */
	public void removeExoticFish(ExoticFishJPA exoticFish) throws PersistenceException;
	
	
	/**
	 * Method that introduces a new order of a user
	 * @param orderJPA
	 */
	public void addOrderToUser(OrderJPA orderJPA) throws PersistenceException ;
	/*Ends CATEGORY*/
	
	
	/*AQUARIUM*/
	
	/**
	 * Method that introduces a aquarium to the agenda
	 * @param aquariumJPA
	 */
	public void addAquarium(AquariumJPA aquariumJPA);

	/**
	 * Method that lists all the aquarium
	 * @return all the aquariums ordered by id
	 */
	public Collection<AquariumJPA> listAllAquariums();
	
	/**
	 * Method that finds the aquarium of the DB by its identifier
	 * @param aquariumId: identifier of the aquarium
	 * @return the aquarium found, or null
	 */
	public AquariumJPA showAquarium(long aquariumId) throws PersistenceException;

	/**
	 * Method that modifies the aquarium of the DB passed 
	 * @param aquariumJPA: received aquarium
	 */
	public void modifyAquarium(AquariumJPA aquariumJPA);

	/**
	 * Method that removes the aquarium of the DB passed 
	 * @param aquariumJPA: received aquarium
	 */
	public void removeAquarium(AquariumJPA aquariumJPA);
	/*Ends  AQUARIUM*/

/*ACCESSORY*/
	
		/**
		 * Method that introduces a accesory to the agenda
		 * @param accessoryJPA
		 */
		public void addAccessory(AccessoryJPA accessoryJPA);
		
		
		/**
		 * Method that lists all the accessory  of the agenda 
		 * @return all the accessories ordered by id
		 */
		public Collection<AccessoryJPA> listAllAccesories();

		
		/**
		 * Method that returns the accessory of the DB by its identifier.
		 * @param accessoryId: identifier of the Accesory
		 * @return the accessory found, or null
		 */
		public AccessoryJPA showAccessory(long accessoryId) throws PersistenceException;;


		/**
		 * Method that modifies the Accessory of the DB passed.
		 * @param accessoryJPA: received Accesory
		 */
		public void modifyAccessory(AccessoryJPA accessoryJPA);
		
		/**
		 * Method that removes the accessory from the DB passed.
		 * @param accessoryJPA: received Accesory
		 */
		public void removeAccesory(AccessoryJPA accessoryJPA)throws PersistenceException;
/*ENDS ACCESSORY*/		

		
	/**
	 * Method that adds Registered User
	 * @param userRegisteredJPA
	 */
	
	public void addRegisteredUser(UserRegisteredJPA userRegisteredJPA);

	/**
	 * Method that adds initial user parameters
	 * @param userJPA
	 */	
	public void addUserIni(UserJPA userJPA);

		
	
	/**
	 * Method that returns the User matching the login and password, or null
	 * @param user
	 * @param pass
	 */
	public UserJPA showUser(String user, String pass) throws PersistenceException;
	
	
	
	/**
	 * Method that gets a User by its login, or null
	 * @param user
	 */
	public UserJPA showUserByLogin(String user) throws PersistenceException;
	
	
	/**
	 * @param idUser: login of the user
	 * @return the orders of the user ordered by id
	 * @throws PersistenceException
	 */
	public Collection<OrderJPA> listAllOrdersUser(String idUser) throws PersistenceException;
	
	/**
	 * @param idProduct: identifier of the exotic fish, aquarium or accessory
	 * @throws PersistenceException
	 */
	public Collection<OrderJPA> listOrdersByProduct(long idProduct) throws PersistenceException;
	
	
}
