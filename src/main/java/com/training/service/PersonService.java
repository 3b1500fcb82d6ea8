package com.training.service;

import com.training.entities.Person;
import com.training.exceptions.ManagePeoplesException;
import com.training.repository.PersonJpaRepository;

import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implémentation du service de gestion des personnes.
 * <p>
 * Ce service contient la logique métier pour créer, lire, mettre à jour,
 * supprimer et rechercher des personnes via le repository JPA.
 */
@Service
@RequiredArgsConstructor
@Slf4j
@Transactional(readOnly = true)
public class PersonService implements IPersonService {

    private final PersonJpaRepository personRepository;

    /**
     * Crée une nouvelle personne.
     *
     * @param person entité Person à créer
     * @return la personne créée avec son ID généré
     * @throws ManagePeoplesException si l'ID est déjà défini
     */
    @Override
    @Transactional
    public Person createPerson(Person person) {
        try {
            log.info("Création d'une nouvelle personne: {} {}", person.getFirstName(), person.getLastName());
            // A preset id is refused, so this method is only used to add new rows.
            if (person.getId() != null) {
                throw new ManagePeoplesException("L'ID doit être null lors de la création d'une personne");
            }
            Person savedPerson = personRepository.save(person);
            log.info("Personne créée avec succès avec l'ID: {}", savedPerson.getId());
            return savedPerson;
        } catch (Exception e) {
            // This catch also receives the id check above, so that message reaches the client
            // behind the creation prefix.
            log.error("Erreur lors de la création de la personne", e);
            throw new ManagePeoplesException("Erreur lors de la création de la personne: " + e.getMessage(), e);
        }
    }

    /**
     * Récupère une personne par son ID.
     *
     * @param id identifiant de la personne
     * @return Optional contenant la personne si trouvée, sinon vide
     */
    @Override
    public Optional<Person> getPersonById(Integer id) {
        try {
            log.info("Recherche de la personne avec l'ID: {}", id);
            // findById rejects a null id, and that failure is wrapped like any other.
            return personRepository.findById(id);
        } catch (Exception e) {
            log.error("Erreur lors de la récupération de la personne avec l'ID: {}", id, e);
            throw new ManagePeoplesException("Erreur lors de la récupération de la personne: " + e.getMessage(), e);
        }
    }

    /**
     * Récupère toutes les personnes.
     *
     * @return liste de toutes les personnes
     */
    @Override
    public List<Person> getAllPersons() {
        try {
            log.info("Récupération de toutes les personnes");
            List<Person> persons = personRepository.findAll();
            log.info("Nombre de personnes trouvées: {}", persons.size());
            return persons;
        } catch (Exception e) {
            log.error("Erreur lors de la récupération de toutes les personnes", e);
            throw new ManagePeoplesException("Erreur lors de la récupération des personnes: " + e.getMessage(), e);
        }
    }

    /**
     * Met à jour une personne existante.
     *
     * @param id     identifiant de la personne à mettre à jour
     * @param person entité contenant les nouvelles données
     * @return la personne mise à jour
     * @throws ManagePeoplesException si la personne n'existe pas
     */
    @Override
    @Transactional
    public Person updatePerson(Integer id, Person person) {
        try {
            log.info("Mise à jour de la personne avec l'ID: {}", id);
            // The not-found exception is rethrown unchanged below, so its message has no update
            // prefix.
            Person existingPerson = personRepository.findById(id)
                    .orElseThrow(() -> new ManagePeoplesException("Personne non trouvée avec l'ID: " + id));

            // Every field is copied, nulls included, so an update replaces the whole record. The
            // id and version stay those of the stored row.
            existingPerson.setFirstName(person.getFirstName());
            existingPerson.setLastName(person.getLastName());
            existingPerson.setWeight(person.getWeight());
            existingPerson.setSize(person.getSize());
            existingPerson.setStreet(person.getStreet());
            existingPerson.setPostalCode(person.getPostalCode());
            existingPerson.setCity(person.getCity());
            existingPerson.setCountry(person.getCountry());

            // existingPerson is managed inside this transaction, so its changes are flushed at
            // commit even without this call.
            Person updatedPerson = personRepository.save(existingPerson);
            log.info("Personne mise à jour avec succès: {}", updatedPerson.getId());
            return updatedPerson;
        } catch (ManagePeoplesException e) {
            // Business errors pass through as is, so they are not wrapped a second time.
            throw e;
        } catch (Exception e) {
            log.error("Erreur lors de la mise à jour de la personne avec l'ID: {}", id, e);
            throw new ManagePeoplesException("Erreur lors de la mise à jour de la personne: " + e.getMessage(), e);
        }
    }

    /**
     * Supprime une personne par son ID.
     *
     * @param id identifiant de la personne à supprimer
     * @throws ManagePeoplesException si la personne n'existe pas
     */
    @Override
    @Transactional
    public void deletePerson(Integer id) {
        try {
            log.info("Suppression de la personne avec l'ID: {}", id);
            // Checked first so that a missing id is always reported as a ManagePeoplesException
            // with this message.
            if (!personRepository.existsById(id)) {
                throw new ManagePeoplesException("Personne non trouvée avec l'ID: " + id);
            }
            personRepository.deleteById(id);
            log.info("Personne supprimée avec succès: {}", id);
        } catch (ManagePeoplesException e) {
            // Passes the not-found error through without wrapping it again.
            throw e;
        } catch (Exception e) {
            log.error("Erreur lors de la suppression de la personne avec l'ID: {}", id, e);
            throw new ManagePeoplesException("Erreur lors de la suppression de la personne: " + e.getMessage(), e);
        }
    }

    /**
     * Recherche une personne par prénom et nom.
     *
     * @param firstName prénom
     * @param lastName  nom
     * @return Optional contenant la personne si trouvée
     */
    @Override
    public Optional<Person> findByFirstNameAndLastName(String firstName, String lastName) {
        try {
            log.info("Recherche de la personne: {} {}", firstName, lastName);
            // If more than one row matches, the repository throws instead of picking one, and the
            // catch below wraps that error.
            return personRepository.findByFirstNameAndLastName(firstName, lastName);
        } catch (Exception e) {
            log.error("Erreur lors de la recherche de la personne: {} {}", firstName, lastName, e);
            throw new ManagePeoplesException("Erreur lors de la recherche de la personne: " + e.getMessage(), e);
        }
    }

    /**
     * Recherche toutes les personnes dans une ville donnée.
     *
     * @param city nom de la ville
     * @return liste des personnes dans cette ville
     */
    @Override
    public List<Person> findByCity(String city) {
        try {
            log.info("Recherche des personnes dans la ville: {}", city);
            // Returns an empty list, not an error, when nobody matches.
            return personRepository.findByCity(city);
        } catch (Exception e) {
            log.error("Erreur lors de la recherche des personnes dans la ville: {}", city, e);
            throw new ManagePeoplesException("Erreur lors de la recherche par ville: " + e.getMessage(), e);
        }
    }

    /**
     * Recherche toutes les personnes dans un pays donné.
     *
     * @param country nom du pays
     * @return liste des personnes dans ce pays
     */
    @Override
    public List<Person> findByCountry(String country) {
        try {
            log.info("Recherche des personnes dans le pays: {}", country);
            return personRepository.findByCountry(country);
        } catch (Exception e) {
            log.error("Erreur lors de la recherche des personnes dans le pays: {}", country, e);
            throw new ManagePeoplesException("Erreur lors de la recherche par pays: " + e.getMessage(), e);
        }
    }

}
