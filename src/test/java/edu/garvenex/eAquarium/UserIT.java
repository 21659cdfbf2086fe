/*
 * Integration tests drive the shop's pages through helpers inherited from ShopBrowser, appending
 * newId to each login, and check the messages and the user:userLogin and user:perfil fields shown.
 * One test instead creates its user through a remote EJB and then logs in through the page.
 */
package edu.garvenex.eAquarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote;
import edu.garvenex.eAquarium.integration.Perfil.PerfilJPA;
import edu.garvenex.eAquarium.integration.User.UserJPA;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.Test;

/**
 * Registering, logging in and out, and the facade's remote calls.
 */
public class UserIT extends ShopBrowser {

	@Test
	public void registersAUserOnceAndRefusesHisLoginAgain() throws Exception {
		String login = "user" + newId();
		register(login, "secret");
		assertShows("Se ha dado de alta el usuario con login: " + login);
		// Same login with a different password, so the refusal can only come from the login
		// already existing.
		register(login, "other");
		assertShows("EL usuario " + login + " que desea registrar ya existe");
	}

	@Test
	public void aRegisteredUserLogsInAndOut() throws Exception {
		String login = "user" + newId();
		register(login, "secret");

		login(login, "wrong");
		assertShows("Usuario con login :" + login + " no encontrado.");
		// A failed login leaves no user:userLogin element on the page.
		assertNull(page.getElementById("user:userLogin"));

		login(login, "secret");
		assertEquals(login, text("user:userLogin"));
		// A user registered through the page shows profile "2"; the administrator test expects
		// "1".
		assertEquals("2", text("user:perfil"));

		click("user:logout");
		assertNull(page.getElementById("user:userLogin"));
		// After logout the login form's enter button is back.
		assertNotNull(page.getElementById("loginForm:enter"));
	}

	@Test
	public void theAdministratorLogsInWithProfileOne() throws Exception {
		loginAdmin();
		assertEquals("admin", text("user:userLogin"));
		assertEquals("1", text("user:perfil"));
	}

	@Test
	public void aUserAddedThroughTheRemoteFacadeLogsIn() throws Exception {
		Properties env = new Properties();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "org.wildfly.naming.client.WildFlyInitialContextFactory");
		env.put(Context.PROVIDER_URL, "remote+http://localhost:8080");
		Context context = new InitialContext(env);
		// The lookup name follows the ejb:/module/bean!interface form, naming the remote
		// interface's full class name.
		CategoryFacadeRemote facade = (CategoryFacadeRemote) context.lookup("ejb:/GestAquarium.jar/CategoryFacade!"
				+ CategoryFacadeRemote.class.getName());

		UserJPA user = new UserJPA();
		user.setLogin("remote" + newId());
		user.setPassword("secret");
		PerfilJPA perfil = new PerfilJPA();
		// Only the profile id is set, matching the "2" a page-registered user gets.
		perfil.setId("2");
		user.setPerfil(perfil);
		facade.addUserIni(user);
		context.close();

		// The user exists only through addUserIni, so this login checks that the remote call
		// stored it.
		login(user.getLogin(), "secret");
		assertEquals(user.getLogin(), text("user:userLogin"));
	}
}
