/*
 * Stateless session bean that stores and reads the shop's exotic fish, aquariums, accessories,
 * users and orders through one injected EntityManager. Adds use persist, and modifications use
 * merge. Deletions first merge the passed entity and then remove the managed copy. List methods
 * run JPQL queries ordered by id, and the show methods query by key and return the first row or
 * null. The bean holds no state between calls, so each call stands alone inside the transaction
 * the container opens for it.
 */
package edu.garvenex.eAquarium.bussines;

import edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote;
import edu.garvenex.eAquarium.integration.Accessory.AccessoryJPA;
import edu.garvenex.eAquarium.integration.Aquarium.AquariumJPA;
import edu.garvenex.eAquarium.integration.ExoticFish.ExoticFishJPA;
import edu.garvenex.eAquarium.integration.Order.OrderJPA;
import edu.garvenex.eAquarium.integration.User.UserJPA;
import edu.garvenex.eAquarium.integration.User.UserRegisteredJPA;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;

@Stateless
public class CategoryFacade implements CategoryFacadeRemote {    

	/**
	 * Injected from the unit named PersistenceAquarium and scoped to the transaction, so entities
	 * returned by one call are detached afterwards. Later changes to them reach the database only
	 * through the modify methods.
	 */
	@PersistenceContext(unitName = "PersistenceAquarium")
	private EntityManager entman;

	@Override
	public void addCategoryAgenda(ExoticFishJPA categoryAgendaJPA) {
		// persist inserts a row under the idFish the caller set. An id already in the fish table
		// makes it fail, either at this call or at commit, and then nothing is added.
		entman.persist(categoryAgendaJPA);
	}

	@Override
	public void modifyCategoryAgenda(ExoticFishJPA categoryAgendaJPA) {
		// merge copies the passed fish's state onto the managed row with the same idFish,
		// inserting one when none exists. The argument itself stays detached.
		entman.merge(categoryAgendaJPA);

	}

	@Override
	public Collection<ExoticFishJPA> listAllCategoriesAgenda() {
        // Every fish, lowest id first. The untyped query result is handed back as it is.
        Collection<ExoticFishJPA> allCategories = entman.createQuery("from ExoticFishJPA order by id").getResultList();
        return allCategories;
	}

	@Override
	public ExoticFishJPA showCategory(long categoryId) throws PersistenceException {
		
		ExoticFishJPA category = null;
		try {
			Collection<ExoticFishJPA> categories;

			System.out.println("Entra en showCategory");
			    // ?1 is bound to the key. Because idFish is the primary key, the list holds zero
			    // or one row.
			    categories = entman.createQuery("FROM ExoticFishJPA cat WHERE cat.id = ?1 ").setParameter(1, categoryId).getResultList();
			
			// When any row came back, the first is taken. With none, category stays null and null
			// is returned, so callers must check for it.
			if(!categories.isEmpty()|| categories.size()==1){
				System.out.println("Entra para mostrar una categoría");
				Iterator<ExoticFishJPA> iter = categories.iterator();
				category = iter.next();
			}
			
			System.out.println("Finaliza correctamente");			
		}catch(PersistenceException e){
			System.out.println(e);
			throw e;
		}
		catch(Exception e){			
			System.out.println(e);
			throw e;
		}

		return category;
	}

	@Override
	public void addAquarium(AquariumJPA aquariumJPA) {
		entman.persist(aquariumJPA);

	}

	@Override
	public Collection<AquariumJPA> listAllAquariums() {
		  // Every aquarium, lowest id first. The paging test in AquariumIT relies on this order
		  // when it uses negative ids to fill the first page.
		  Collection<AquariumJPA> allAquariums = entman.createQuery("from AquariumJPA order by id").getResultList();
	        return allAquariums;
	}

	@Override
	public AquariumJPA showAquarium(long aquariumId) throws PersistenceException {
		
		AquariumJPA aquariumJPA = null;
		try {
			Collection<AquariumJPA> aquariums;

			System.out.println("Entra en showAquarium");		    
			// Zero or one row, since the aquarium id is the primary key.
			aquariums = entman.createQuery("FROM AquariumJPA cat WHERE cat.id = ?1 ").setParameter(1, aquariumId).getResultList();
			System.out.println("Entra en showAquarium2");			
			// First row, or null when the id is unknown.
			if(!aquariums.isEmpty()|| aquariums.size()==1){
				System.out.println("Entra para mostrar una categoría");
				Iterator<AquariumJPA> iter = aquariums.iterator();
				aquariumJPA = iter.next();
			}
			
			System.out.println("Finaliza correctamente");			
		}catch(PersistenceException e){
			System.out.println(e);
			throw e;
		}
		catch(Exception e){			
			System.out.println(e);
			throw e;
		}

		return aquariumJPA;
	}

	
	
	@Override
	public void modifyAquarium(AquariumJPA aquariumJPA) {
		// Inserts the aquarium when its id has no row yet; otherwise it overwrites every column,
		// image included.
		entman.merge(aquariumJPA);

		
	}

	@Override
	public void addAccessory(AccessoryJPA accessoryJPA) {
		// The id need only be free among accessories; AccessoryIT adds an accessory under an
		// aquarium's id.
		entman.persist(accessoryJPA);
			
	}

	@Override
	public Collection<AccessoryJPA> listAllAccesories() {
		  Collection<AccessoryJPA> allAccesories = entman.createQuery("from AccessoryJPA order by id").getResultList();
	        return allAccesories;
	}

	@Override
	public AccessoryJPA showAccessory(long accessoryId) throws PersistenceException {
		AccessoryJPA accesory = null;
		try {
			Collection<AccessoryJPA> accessories;
			System.out.println("Entra en showAccessory");			    
			    // Same lookup by primary key as showAquarium, against the accessory table.
			    accessories = entman.createQuery("FROM AccessoryJPA cat WHERE cat.id = ?1 ").setParameter(1, accessoryId).getResultList();
			
			if(!accessories.isEmpty() || accessories.size()==1){
				System.out.println("Entra para mostrar un accesorio");
				Iterator<AccessoryJPA> iter = accessories.iterator();
				accesory = iter.next();
			}
			
			System.out.println("Finaliza correctamente");			
		}catch(PersistenceException e){
			System.out.println(e);
			throw e;
		}
		catch(Exception e){			
			System.out.println(e);
			throw e;
		}

		return accesory;
	}
	
	@Override
	public  void modifyAccessory(AccessoryJPA accessoryJPA )  {
			  entman.merge(accessoryJPA);
	}
	
	
	@Override
	public void addRegisteredUser(UserRegisteredJPA userRegisteredJPA) {	
		// Persisting the subclass writes a row into the users table shared with UserJPA, with the
		// personal columns filled.
		entman.persist(userRegisteredJPA);
	}

	@Override
	public UserJPA showUser(String login, String password) throws PersistenceException {
		UserJPA userJPA = null;
		try {
			Collection<UserJPA> users;
			System.out.println("Entra en show user");			    
			    // Matches login and password exactly as stored. Login is the key, so at most one
			    // user returns, and a wrong password gives null just as an unknown login does.
			    users = entman.createQuery("FROM UserJPA  WHERE login = ?1  and password = ?2").setParameter(1, login).setParameter(2, password).getResultList();
			
			if(!users.isEmpty() || users.size()==1){
				System.out.println("Entra para mostrar un accesorio");
				Iterator<UserJPA> iter = users.iterator();
				 userJPA = iter.next();
			}
			
			System.out.println("Finaliza correctamente");			
		}catch(PersistenceException e){
			System.out.println(e);
			throw e;
		}
		catch(Exception e){			
			System.out.println(e);
			throw e;
		}

		return userJPA;


	}

	@Override
	public void addUserIni(UserJPA userJPA) {
		// Inserts a plain UserJPA without personal data. Its perfil has to be set, since the
		// relation is marked non-optional.
		entman.persist(userJPA);
		
	}

	@Override
	public UserJPA showUserByLogin(String login)  throws PersistenceException{

		UserJPA userJPA = null;
		try {
			Collection<UserJPA> users;
			System.out.println("Entra en showUserByLogin");			    
			// Looks the user up by login alone, ignoring the password. It returns null when the
			// login is free.
			users = entman.createQuery("FROM UserJPA  WHERE login = ?1").setParameter(1, login).getResultList();
	
			if(!users.isEmpty() || users.size()==1){
				System.out.println("Entra para mostrar un usuario  filtrando por login");
				Iterator<UserJPA> iter = users.iterator();
				userJPA = iter.next();
			}
		   System.out.println("Finaliza correctamente");			
		   }catch(PersistenceException e){
			   System.out.println(e);
			   throw e;
		   }
		   catch(Exception e){			
			   System.out.println(e);
			   throw e;
		   }
	
		   return userJPA;

	}
	@Override
	public void removeAquarium(AquariumJPA aquariumJPA) {

		 // remove accepts only a managed entity, so the detached aquarium is merged first and the
		 // copy merge returns is removed. Passing the argument straight to remove would throw
		 // IllegalArgumentException.
		 entman.remove(entman.merge(aquariumJPA) );
		
	}

	@Override
	public void removeExoticFish(ExoticFishJPA exoticFish) throws PersistenceException {

		 // Same merge-then-remove order as removeAquarium. PersistenceException is unchecked, so
		 // the throws clause forces nothing on callers.
		 entman.remove(entman.merge(exoticFish) );
		
	}

	@Override
	public void removeAccesory(AccessoryJPA accessoryJPA)throws PersistenceException {
		 entman.remove(entman.merge(accessoryJPA) );
		
		
	}

	@Override
	public void addOrderToUser(OrderJPA orderJPA) throws PersistenceException {
		// Inserts the order together with the relations it already points to.
		entman.persist(orderJPA);
		
	}

	@Override
	public Collection<OrderJPA> listAllOrdersUser(String idUser) throws PersistenceException {
	       // Filters through the userJPA relation by the login passed as idUser, oldest id first.
	       Collection<OrderJPA> allOrderUSer = entman.createQuery("from OrderJPA ord " +
	       		" where  ord.userJPA.login = ?1 " +
	       		" order by id").setParameter(1, idUser).getResultList();
	       return allOrderUSer;
	}

	@Override
	public Collection<OrderJPA> listOrdersByProduct(long idProduct) throws PersistenceException {
	       // One id is bound to all three parameters, so an order matches when its fish, aquarium
	       // or accessory has that id. Since ids are unique only per product table, an aquarium
	       // order whose id equals a fish's id is returned too.
	       Collection<OrderJPA> allOrderUSer = entman.createQuery("from OrderJPA ord " +
		       		" where  ord.exoticFishJPA.idFish = ?1 " +
		       		" or  ord.aquariumJPA.id = ?2 " +
			       	" or  ord.accessoryJPA.id = ?3 " +
		       		"  order by id").setParameter(1, idProduct).
		       		setParameter(2, idProduct).
		       		setParameter(3, idProduct).
		       		getResultList();
		       return allOrderUSer;
	}



}
