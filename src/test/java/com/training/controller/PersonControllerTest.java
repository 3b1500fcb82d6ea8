/*
 * Drives each `/api/persons` endpoint through MockMvc against the full application and checks both
 * the JSON answer and, where it matters, the rows in the repository. Each test seeds its rows
 * directly through `PersonJpaRepository`, then issues HTTP requests and asserts status codes,
 * fields and error messages. The tests pin down which failures answer 404 and which answer 400: a
 * missing person is 404 on GET and on a name search, but 400 with a message on PUT and DELETE.
 */
package com.training.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.training.entities.Person;
import com.training.repository.PersonJpaRepository;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Tests de l'API {@code /api/persons}, sur l'application complète et une base H2 en mémoire.
 */
@SpringBootTest
@AutoConfigureMockMvc
class PersonControllerTest {

    /**
     * Expected error message for the unknown id used below; the tests rely on no seeded row ever
     * receiving id 1000.
     */
    private static final String NOT_FOUND_1000 = "Personne non trouvée avec l'ID: 1000";

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private PersonJpaRepository repository;

    @BeforeEach
    void cleanDatabase() {
        // The class is not transactional, so every request commits; emptying the table first keeps
        // counts such as `hasSize(2)` free of rows left by other tests.
        repository.deleteAll();
    }

    /**
     * Only names, city and country are set, so weight, size, street and postal code stay null; the
     * returned entity carries the generated id and version.
     */
    private Person save(String firstName, String lastName, String city, String country) {
        return repository.save(Person.builder().firstName(firstName).lastName(lastName).city(city).country(country).build());
    }

    @Test
    void createReturnsGeneratedIdAndEveryField() throws Exception {
        // The body has no id, and the response must carry a generated numeric id plus every field
        // sent, with 201 Created.
        mockMvc.perform(post("/api/persons").contentType(MediaType.APPLICATION_JSON).content("""
                        {"firstName":"Jean","lastName":"Dupont","weight":75.5,"size":1.8,"street":"1 rue de la Paix",
                         "postalCode":"75002","city":"Paris","country":"France"}"""))
                .andExpect(status().isCreated())
                .andExpect(jsonPath("$.id").isNumber())
                .andExpect(jsonPath("$.firstName").value("Jean"))
                .andExpect(jsonPath("$.lastName").value("Dupont"))
                .andExpect(jsonPath("$.weight").value(75.5))
                .andExpect(jsonPath("$.size").value(1.8))
                .andExpect(jsonPath("$.street").value("1 rue de la Paix"))
                .andExpect(jsonPath("$.postalCode").value("75002"))
                .andExpect(jsonPath("$.city").value("Paris"))
                .andExpect(jsonPath("$.country").value("France"));
        // Confirms that the request really stored exactly one row.
        assertThat(repository.findAll()).hasSize(1);
    }

    @Test
    void createRefusesAnIdOrAnInvalidBody() throws Exception {
        // A client-supplied id is refused on creation, and the service message is wrapped in the
        // create prefix.
        mockMvc.perform(post("/api/persons").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"id\":5,\"firstName\":\"Jean\",\"lastName\":\"Dupont\"}"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value(
                        "Erreur lors de la création de la personne: L'ID doit être null lors de la création d'une personne"));
        // A whitespace-only first name fails validation and gets the generic message rather than a
        // field-specific one.
        mockMvc.perform(post("/api/persons").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"firstName\":\"   \",\"lastName\":\"Dupont\"}"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("Requête invalide"));
        // A non-numeric weight cannot be read into the DTO, so only the 400 status is checked.
        mockMvc.perform(post("/api/persons").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"firstName\":\"Jean\",\"lastName\":\"Dupont\",\"weight\":\"lourd\"}"))
                .andExpect(status().isBadRequest());
        // None of the three rejected bodies may leave a row behind.
        assertThat(repository.findAll()).isEmpty();
    }

    @Test
    void getReturnsThePersonOr404Or400OnANonNumericId() throws Exception {
        Person person = save("Jean", "Dupont", "Paris", "France");
        mockMvc.perform(get("/api/persons/{id}", person.getId()))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.lastName").value("Dupont"));
        // An absent id answers 404 here, unlike the 400 that PUT and DELETE give.
        mockMvc.perform(get("/api/persons/1000")).andExpect(status().isNotFound());
        // A path id that cannot be converted to a number is rejected with 400 before any lookup.
        mockMvc.perform(get("/api/persons/abc")).andExpect(status().isBadRequest());
    }

    @Test
    void listReturnsEveryPerson() throws Exception {
        save("Jean", "Dupont", "Paris", "France");
        save("Marie", "Curie", "Lyon", "France");
        mockMvc.perform(get("/api/persons"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$", hasSize(2)));
    }

    @Test
    void updateReplacesEveryFieldAndKeepsIdAndVersionOfTheRow() throws Exception {
        Person person = save("Jean", "Dupont", "Paris", "France");
        // The body's id 999 and version 42 are ignored. The path id is kept, and the version is
        // the stored one plus one, for example 0 becomes 1.
        mockMvc.perform(put("/api/persons/{id}", person.getId()).contentType(MediaType.APPLICATION_JSON)
                        .content("{\"id\":999,\"version\":42,\"firstName\":\"Jean\",\"lastName\":\"Durand\",\"city\":\"Nice\"}"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.id").value(person.getId()))
                .andExpect(jsonPath("$.version").value(person.getVersion() + 1))
                .andExpect(jsonPath("$.lastName").value("Durand"))
                .andExpect(jsonPath("$.city").value("Nice"))
                .andExpect(jsonPath("$.country").doesNotExist());
        // Updating an absent id answers 400 with the not-found message, not 404.
        mockMvc.perform(put("/api/persons/1000").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"firstName\":\"Jean\",\"lastName\":\"Durand\"}"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value(NOT_FOUND_1000));
    }

    @Test
    void deleteRemovesThePersonOrAnswers400() throws Exception {
        Person person = save("Jean", "Dupont", "Paris", "France");
        // Deletion answers 204 with no body, and the row must be gone afterwards.
        mockMvc.perform(delete("/api/persons/{id}", person.getId())).andExpect(status().isNoContent());
        assertThat(repository.existsById(person.getId())).isFalse();
        mockMvc.perform(delete("/api/persons/1000"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value(NOT_FOUND_1000));
    }

    @Test
    void searchByNamesFindsOneMissesOrRefusesTwins() throws Exception {
        save("Jean", "Dupont", "Paris", "France");
        // Both names must match exactly, and the answer is a single object, not a list.
        mockMvc.perform(get("/api/persons/search").param("firstName", "Jean").param("lastName", "Dupont"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.city").value("Paris"));
        // No match answers 404.
        mockMvc.perform(get("/api/persons/search").param("firstName", "Jean").param("lastName", "Durand"))
                .andExpect(status().isNotFound());
        // Omitting lastName is a bad request, since both parameters are required.
        mockMvc.perform(get("/api/persons/search").param("firstName", "Jean")).andExpect(status().isBadRequest());
        // A second Jean Dupont makes the same search ambiguous, and it then answers 400 instead of
        // picking one.
        save("Jean", "Dupont", "Lyon", "France");
        mockMvc.perform(get("/api/persons/search").param("firstName", "Jean").param("lastName", "Dupont"))
                .andExpect(status().isBadRequest());
    }

    @Test
    void cityAndCountrySearchesMatchWholeValues() throws Exception {
        save("Jean", "Dupont", "Paris", "France");
        save("Marie", "Curie", "Lyon", "France");
        save("Ana", "Lopez", "Madrid", "Espagne");
        // The city is a path segment and must equal the stored value exactly.
        mockMvc.perform(get("/api/persons/city/Lyon"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$", hasSize(1)))
                .andExpect(jsonPath("$[0].lastName").value("Curie"));
        // A prefix such as "Par" does not match "Paris", and the answer is an empty array rather
        // than 404.
        mockMvc.perform(get("/api/persons/city/Par")).andExpect(jsonPath("$", hasSize(0)));
        mockMvc.perform(get("/api/persons/country/France"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$", hasSize(2)));
        // An unknown country likewise yields an empty array.
        mockMvc.perform(get("/api/persons/country/Italie")).andExpect(jsonPath("$", hasSize(0)));
    }
}
