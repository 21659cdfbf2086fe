/*
 * Session-scoped JSF bean that holds the sign-up form's data and registers a new user through the
 * remote category facade. addUser looks up the facade by its JNDI name and asks it for a user with
 * the submitted login. If none comes back, it copies the form fields into a fresh entity with
 * profile id "2", stores it, clears the form and queues a confirmation. Otherwise it queues a
 * duplicate-login message, and either way it stays on AddUserView. volver also swaps in an empty
 * form before going home.
 */
package edu.garvenex.eAquarium.presentation.action.AddUser;

import edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote;
import edu.garvenex.eAquarium.integration.Perfil.PerfilJPA;
import edu.garvenex.eAquarium.integration.User.UserRegisteredJPA;

import java.io.Serializable;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;
import javax.naming.Context;
import javax.naming.InitialContext;

@ManagedBean(name = "addUser")
@SessionScoped
public class AddUserMBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@EJB
	private CategoryFacadeRemote addUserRemote;

	/**
	 * Form-bound entity the view fills in; addUser reads login, password, email, address, name and
	 * surname from it, and it is replaced rather than cleared after a successful registration.
	 */
	protected UserRegisteredJPA dataUser;

	protected String idCategory = "0";

	// ****************** CONSTRUCTORES ******************************

	public AddUserMBean() {

		// Built in the constructor so the getter hands the view a non-null entity to bind its
		// input fields to from the first request.
		dataUser = new UserRegisteredJPA();

		this.setDataUSer(dataUser);
	}

	// ******************* PROPIEDADES *********************************

	public String getIdCategory() {
		return idCategory;
	}

	public UserRegisteredJPA getDataUser() {
		return dataUser;
	}

	public void setDataUSer(UserRegisteredJPA dataUser2) {
		this.dataUser = dataUser2;
	}

	// MÉTODOS AL FACADE

	public String showAddAquarium() throws Exception {

		// The system properties serve as the JNDI environment; the looked-up facade overwrites the
		// injected field before navigating to modifyAquariumView.
		Properties props = System.getProperties();
		Context ctx = new InitialContext(props);

		addUserRemote = (CategoryFacadeRemote) ctx
				.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");

		return "modifyAquariumView";

	}

	// Método para dar de alta a un nuevo usuario
	public String addUser() throws Exception {

		Properties props = System.getProperties();
		Context ctx = new InitialContext(props);

		addUserRemote = (CategoryFacadeRemote) ctx
				.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");
		// The context is closed straight after the lookup; the facade reference already obtained
		// from it is still used below.
		ctx.close();

		// A null result is the only case treated as a free login; any other returned object sends
		// control to the duplicate branch.
		Object userreg = addUserRemote.showUserByLogin(dataUser
				.getLogin());

		FacesMessage message = null;

		if (userreg == null) { // Sino existe ningun
							// usuario con ese login
			// Damos de alta al nuevo usuario

			System.out.println("Entra para registrar a un usuario");

			// Only the six form fields and the profile are copied onto a fresh entity, so anything
			// else set on dataUser never reaches the stored user.
			UserRegisteredJPA nuevo = new UserRegisteredJPA();

			PerfilJPA perfil1 = new PerfilJPA();
			// Every user registered through this bean gets the profile with id "2", referenced by
			// id alone.
			perfil1.setId("2");

			nuevo.setLogin(dataUser.getLogin());
			nuevo.setPassword(dataUser.getPassword());

			nuevo.setEmail(dataUser.getEmail());
			nuevo.setAddress(dataUser.getAddress());
			nuevo.setName(dataUser.getName());
			nuevo.setSurname(dataUser.getSurname());
			nuevo.setPerfil(perfil1);

			System.out.print("id:" + dataUser.getLogin());
			System.out.print("Email:" + dataUser.getEmail());
			System.out.print("Dirección:" + dataUser.getAddress());
			System.out.print("Apellido:" + dataUser.getSurname());

			// Registramos en el sistema al nuevo usuario
			addUserRemote.addRegisteredUser(nuevo);

			// Volvemos a dejar todos los Bean con datos vacios

			this.setDataUSer(null);
			// Swapping in an empty entity clears the form for the next sign-up; the message below
			// reads the login from nuevo, which still holds the submitted value.
			dataUser = new UserRegisteredJPA();
			this.setDataUSer(dataUser);

			// Mostramos un mensaje de que se ha registrado correctamente

			message = new FacesMessage("Se ha dado de alta el usuario con login: "
					+ nuevo.getLogin()
					+ " "
					+ ". Por favor, ingrese en su cuenta para poder realizar pedidos y/o consultar su lista de pedidos..");

			FacesContext context = FacesContext.getCurrentInstance();
			// Queued under the client id "INFO:" and shown once navigation returns to AddUserView.
			context.addMessage("INFO:", message);

			return "AddUserView";
		} else {

			System.out.println("EL usuario " + dataUser.getLogin()
					+ "  que desea registrar ya existe, por favor introduzca otro login.");
			
			// Mostramos un mensaje de que el usuario ya existe
			message = new FacesMessage("EL usuario " + dataUser.getLogin()
					+ "  que desea registrar ya existe, por favor introduzca otro login.");
			FacesContext contextError = FacesContext.getCurrentInstance();
			// The form data is kept in this branch, so the user sees their entries again and only
			// has to change the login.
			contextError.addMessage("Error duplicado", message);
			// Volvemos a la vista AddUserView
			return "AddUserView";

		}

	}
	
	
	//Volver hacia atras
	public String volver () throws Exception {

		// Because the bean lives for the whole session, resetting here keeps an abandoned form
		// from reappearing on the next visit.
		dataUser = new UserRegisteredJPA();

		return "homeView";

	} 

}
