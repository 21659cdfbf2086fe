package edu.garvenex.eAquarium.bussines;

import edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote;
import edu.garvenex.eAquarium.integration.Accessory.AccessoryJPA;
import edu.garvenex.eAquarium.integration.Aquarium.AquariumJPA;
import edu.garvenex.eAquarium.integration.ExoticFish.ExoticFishJPA;
import edu.garvenex.eAquarium.integration.Order.OrderJPA;
import edu.garvenex.eAquarium.integration.User.UserJPA;
import edu.garvenex.eAquarium.integration.User.UserRegisteredJPA;

import java.util.Collection;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;

@Stateless
public class CategoryFacade implements CategoryFacadeRemote {
    
    @PersistenceContext(unitName="PersistenceAquarium")
    private EntityManager entman;

    // Methods Category / ExoticFish

    @Override
    public void addCategoryAgenda(ExoticFishJPA exoticFishJPA) {
        entman.persist(exoticFishJPA);
    }

    @Override
    public void modifyCategoryAgenda(ExoticFishJPA exoticFish) {
        entman.merge(exoticFish);
    }

    @Override
    public Collection<ExoticFishJPA> listAllCategoriesAgenda() {
        return entman.createQuery("from ExoticFishJPA order by id").getResultList();
    }

    @Override
    public ExoticFishJPA showCategory(long exoticFish_id) throws PersistenceException {
        ExoticFishJPA pt = null;
        try {
            System.out.println("Entra en showCategory");
            Collection<ExoticFishJPA> exoticFishalsJPA = entman.createQuery(
                    "FROM ExoticFishJPA cat WHERE cat.id = ?1 ")
                    .setParameter(1, exoticFish_id)
                    .getResultList();
            if ((!exoticFishalsJPA.isEmpty()) || (exoticFishalsJPA.size() == 1)) {
                System.out.println("Entra para mostrar una categoría");
                pt = exoticFishalsJPA.iterator().next();
            }
            System.out.println("Finaliza correctamente");

        } catch (PersistenceException e) {
            System.out.println(e);
        } catch (Exception ex) {
            System.out.println(ex);
        }
        return pt;
    }

    // Methods Aquarium

    @Override
    public void addAquarium(AquariumJPA aquariumJPA) {
        entman.persist(aquariumJPA);
    }

    @Override
    public Collection<AquariumJPA> listAllAquariums() {
        return entman.createQuery("from AquariumJPA order by id").getResultList();
    }


    @Override
    public AquariumJPA showAquarium(long aquarium_id) throws PersistenceException {
        AquariumJPA pt = null;
        try {
            System.out.println("Entra en showAquarium");
            Collection<AquariumJPA> aquariumsJPA = entman.createQuery(
                    "FROM AquariumJPA cat WHERE cat.id = ?1 ")
                    .setParameter(1, aquarium_id)
                    .getResultList();
            System.out.println("Entra en showAquarium2");
            if ((!aquariumsJPA.isEmpty()) || (aquariumsJPA.size() == 1)) {
                System.out.println("Entra para mostrar una categoría");
                pt = aquariumsJPA.iterator().next();
            }
            System.out.println("Finaliza correctamente");

        } catch (PersistenceException e) {
            System.out.println(e);
        } catch (Exception ex) {
            System.out.println(ex);
        }
        return pt;
    }

    @Override
    public void modifyAquarium(AquariumJPA aquariumJPA) {
        entman.merge(aquariumJPA);
    }

    // Methods Accessory

    @Override
    public void addAccessory(AccessoryJPA accessoryJPA) {
        entman.persist(accessoryJPA);
    }

    @Override
    public Collection<AccessoryJPA> listAllAccesories() {
        return entman.createQuery("from AccessoryJPA order by id").getResultList();
    }

    @Override
    public AccessoryJPA showAccessory(long accessory_id) throws PersistenceException {
        AccessoryJPA pt = null;
        try {
            System.out.println("Entra en showAccessory");
            Collection<AccessoryJPA> accessoryJPA = entman.createQuery(
                    "FROM AccessoryJPA cat WHERE cat.id = ?1 ")
                    .setParameter(1, accessory_id)
                    .getResultList();
            if ((!accessoryJPA.isEmpty()) || (accessoryJPA.size() == 1)) {
                System.out.println("Entra para mostrar un accesorio");
                pt = accessoryJPA.iterator().next();
            }
            System.out.println("Finaliza correctamente");

        } catch (PersistenceException e) {
            System.out.println(e);
        }
        catch (Exception ex) {
            System.out.println(ex);
        }
        return pt;
    }

    @Override
    public void modifyAccessory(AccessoryJPA accessoryJPA) {
        entman.merge(accessoryJPA);
    }

    /*****
     * REGISTERED USER & NO REGISTERED USER METHODS
     *****/

    @Override
    public void addRegisteredUser(UserRegisteredJPA userRegisteredJPA) {
        entman.persist(userRegisteredJPA);
    }

    @Override
    public UserJPA showUser(String login, String password) throws PersistenceException {
        UserJPA pt = null;
        try {
            System.out.println("Entra en show user");
            Collection<UserJPA> userRegisteredJPA = entman.createQuery(
                    "FROM UserJPA  WHERE login = ?1  and password = ?2")
                    .setParameter(1, login)
                    .setParameter(2, password)
                    .getResultList();
            if ((!userRegisteredJPA.isEmpty()) || (userRegisteredJPA.size() == 1)) {
                System.out.println("Entra para mostrar un accesorio");
                pt = userRegisteredJPA.iterator().next();
            }
            System.out.println("Finaliza correctamente");

        } catch (PersistenceException e) {
            System.out.println(e);
        }
        catch (Exception ex) {
            System.out.println(ex);
        }
        return pt;
    }

    @Override
    public void addUserIni(UserJPA userJPA) {
        entman.persist(userJPA);
    }

    @Override
    public UserJPA showUserByLogin(String login) throws PersistenceException {
        UserJPA pt = null;
        try {
            System.out.println("Entra en showUserByLogin");
            Collection<UserJPA> userJPA = entman.createQuery(
                    "FROM UserJPA  WHERE login = ?1")
                    .setParameter(1, login)
                    .getResultList();
            if ((!userJPA.isEmpty()) || (userJPA.size() == 1)) {
                System.out.println("Entra para mostrar un usuario  filtrando por login");
                pt = userJPA.iterator().next();
            }
            System.out.println("Finaliza correctamente");

        } catch (PersistenceException e) {
            System.out.println(e);
        }
        catch (Exception ex) {
            System.out.println(ex);
        }
        return pt;
    }

    // Delete methods

    @Override
    public void removeAquarium(AquariumJPA aquariumJPA) {
        entman.remove(entman.merge(aquariumJPA));
    }

    @Override
    public void removeExoticFish(ExoticFishJPA exoticFishJPA) throws PersistenceException {
        entman.remove(entman.merge(exoticFishJPA));
    }

    @Override
    public void removeAccesory(AccessoryJPA accessoryJPA) throws PersistenceException {
        entman.remove(entman.merge(accessoryJPA));
    }

    /**************
     * ORDER METHODS
     ***************/

    @Override
    public void addOrderToUser(OrderJPA orderJPA) throws PersistenceException {
        entman.persist(orderJPA);
    }

    @Override
    public Collection<OrderJPA> listAllOrdersUser(String login) throws PersistenceException {
        return entman.createQuery("from OrderJPA ord  where  ord.userJPA.login = ?1  order by id")
                .setParameter(1, login)
                .getResultList();
    }

    @Override
    public Collection<OrderJPA> listOrdersByProduct(long idProduct) throws PersistenceException {
        return entman.createQuery("from OrderJPA ord  where  ord.exoticFishJPA.idFish = ?1  or  ord.aquariumJPA.id = ?2  or  ord.accessoryJPA.id = ?3   order by id")
                .setParameter(1, idProduct)
                .setParameter(2, idProduct)
                .setParameter(3, idProduct)
                .getResultList();
    }

}
