package com.training.controller;

import com.training.entities.Person;
import com.training.exceptions.ManagePeoplesException;
import com.training.service.IPersonService;

import jakarta.validation.Valid;

import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;

/**
 * Contrôleur REST pour la gestion des personnes.
 * <p>
 * Fournit des endpoints pour créer, lire, mettre à jour et supprimer des personnes.
 * La route principale est {@code /api/persons}.
 */
@RestController
@RequestMapping("/api/persons")
@RequiredArgsConstructor
@Slf4j
public class PersonController {

    private final IPersonService personService;

    /**
     * Crée une nouvelle personne.
     *
     * @param personApi DTO contenant les informations de la personne à créer
     * @return ResponseEntity contenant la personne créée avec son ID généré
     */
    @PostMapping
    public ResponseEntity<PersonApi> createPerson(@Valid @RequestBody PersonApi personApi) {
        log.info("POST /api/persons - Création d'une personne: {} {}", personApi.getFirstName(), personApi.getLastName());
        // If the mapped entity carries an id, createPerson refuses it. The handler below then
        // answers 400.
        Person person = PersonMapper.toEntity(personApi);
        Person createdPerson = personService.createPerson(person);
        PersonApi response = PersonMapper.toApi(createdPerson);
        // Answers 201 with the saved entity, so the client receives the generated id.
        return ResponseEntity.status(HttpStatus.CREATED).body(response);
    }

    /**
     * Récupère une personne par son ID.
     *
     * @param id ID de la personne à récupérer
     * @return ResponseEntity contenant la personne si trouvée, sinon 404 NOT FOUND
     */
    @GetMapping("/{id}")
    public ResponseEntity<PersonApi> getPersonById(@PathVariable Integer id) {
        log.info("GET /api/persons/{} - Récupération d'une personne", id);
        // An empty Optional gives 404. The same mapping is used by /search.
        return personService.getPersonById(id)
                .map(PersonMapper::toApi)
                .map(ResponseEntity::ok)
                .orElse(ResponseEntity.notFound().build());
    }

    /**
     * Récupère toutes les personnes.
     *
     * @return ResponseEntity contenant la liste de toutes les personnes
     */
    @GetMapping
    public ResponseEntity<List<PersonApi>> getAllPersons() {
        log.info("GET /api/persons - Récupération de toutes les personnes");
        // No rows gives 200 with an empty list, never 404. The city and country searches behave
        // the same way.
        List<PersonApi> persons = personService.getAllPersons().stream()
                .map(PersonMapper::toApi)
                .collect(Collectors.toList());
        return ResponseEntity.ok(persons);
    }

    /**
     * Met à jour une personne existante.
     *
     * @param id       ID de la personne à mettre à jour
     * @param personApi DTO contenant les nouvelles informations de la personne
     * @return ResponseEntity contenant la personne mise à jour
     */
    @PutMapping("/{id}")
    public ResponseEntity<PersonApi> updatePerson(@PathVariable Integer id, @Valid @RequestBody PersonApi personApi) {
        log.info("PUT /api/persons/{} - Mise à jour d'une personne", id);
        // The path id picks the row. The service copies every field of the mapped entity, nulls
        // included, and ignores any id or version in the body.
        Person person = PersonMapper.toEntity(personApi);
        Person updatedPerson = personService.updatePerson(id, person);
        PersonApi response = PersonMapper.toApi(updatedPerson);
        return ResponseEntity.ok(response);
    }

    /**
     * Supprime une personne par son ID.
     *
     * @param id ID de la personne à supprimer
     * @return ResponseEntity vide avec le statut 204 NO CONTENT
     */
    @DeleteMapping("/{id}")
    public ResponseEntity<Void> deletePerson(@PathVariable Integer id) {
        log.info("DELETE /api/persons/{} - Suppression d'une personne", id);
        // A missing id comes back from the service as ManagePeoplesException, so it answers 400,
        // not 404.
        personService.deletePerson(id);
        return ResponseEntity.noContent().build();
    }

    /**
     * Recherche une personne par son prénom et son nom.
     *
     * @param firstName prénom à rechercher
     * @param lastName  nom à rechercher
     * @return ResponseEntity contenant la personne si trouvée, sinon 404 NOT FOUND
     */
    @GetMapping("/search")
    public ResponseEntity<PersonApi> findByFirstNameAndLastName(@RequestParam String firstName, @RequestParam String lastName) {
        log.info("GET /api/persons/search?firstName={}&lastName={}", firstName, lastName);
        // The repository returns an Optional, so several rows with the same name pair make the
        // query fail. The request then ends as 400 through the wrapped exception.
        return personService.findByFirstNameAndLastName(firstName, lastName)
                .map(PersonMapper::toApi)
                .map(ResponseEntity::ok)
                .orElse(ResponseEntity.notFound().build());
    }

    /**
     * Recherche les personnes dans une ville donnée.
     *
     * @param city nom de la ville à rechercher
     * @return ResponseEntity contenant la liste des personnes dans la ville
     */
    @GetMapping("/city/{city}")
    public ResponseEntity<List<PersonApi>> findByCity(@PathVariable String city) {
        log.info("GET /api/persons/city/{}", city);
        // The derived query compares city by equality, not by partial match.
        List<PersonApi> persons = personService.findByCity(city).stream()
                .map(PersonMapper::toApi)
                .collect(Collectors.toList());
        return ResponseEntity.ok(persons);
    }

    /**
     * Recherche les personnes dans un pays donné.
     *
     * @param country nom du pays à rechercher
     * @return ResponseEntity contenant la liste des personnes dans le pays
     */
    @GetMapping("/country/{country}")
    public ResponseEntity<List<PersonApi>> findByCountry(@PathVariable String country) {
        log.info("GET /api/persons/country/{}", country);
        List<PersonApi> persons = personService.findByCountry(country).stream()
                .map(PersonMapper::toApi)
                .collect(Collectors.toList());
        return ResponseEntity.ok(persons);
    }

    /**
     * Gère les exceptions métier {@link ManagePeoplesException}.
     *
     * @param ex exception métier capturée
     * @return ResponseEntity contenant une erreur BAD REQUEST avec un message explicite
     */
    @ExceptionHandler(ManagePeoplesException.class)
    public ResponseEntity<ErrorResponse> handleManagePeoplesException(ManagePeoplesException ex) {
        // Every service failure ends here, including not-found on update and delete. The message
        // is sent as is, and it can carry a wrapped cause's message.
        log.error("Erreur métier: {}", ex.getMessage());
        ErrorResponse error = new ErrorResponse(ex.getMessage());
        return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(error);
    }

    /**
     * Gère les requêtes invalides : corps non valide ou illisible, paramètre absent ou d'un mauvais type.
     *
     * @param ex exception levée par le framework avant l'appel de l'endpoint
     * @return ResponseEntity contenant une erreur BAD REQUEST
     */
    @ExceptionHandler({MethodArgumentNotValidException.class, HttpMessageNotReadableException.class,
            MissingServletRequestParameterException.class, MethodArgumentTypeMismatchException.class})
    public ResponseEntity<ErrorResponse> handleBadRequest(Exception ex) {
        log.error("Requête invalide: {}", ex.getMessage());
        ErrorResponse error = new ErrorResponse("Requête invalide");
        return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(error);
    }

    /**
     * Gère les exceptions génériques non prévues.
     *
     * @param ex exception générique capturée
     * @return ResponseEntity contenant une erreur INTERNAL SERVER ERROR
     */
    @ExceptionHandler(Exception.class)
    public ResponseEntity<ErrorResponse> handleException(Exception ex) {
        // Catches whatever the handlers above do not, for requests of this controller only. The
        // client gets a fixed text, and the stack trace goes to the log.
        log.error("Erreur interne: {}", ex.getMessage(), ex);
        ErrorResponse error = new ErrorResponse("Erreur interne du serveur");
        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(error);
    }

    /**
     * Représente la réponse d'erreur renvoyée par l'API.
     *
     * @param message message d'erreur à afficher
     */
    record ErrorResponse(String message) {
    }
}
