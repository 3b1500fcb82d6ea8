package com.training.service;

import com.training.entities.Person;

import java.util.List;
import java.util.Optional;

/**
 * Interface de service pour la gestion des personnes.
 * <p>
 * Définit les opérations métier liées aux entités {@link Person}.
 */
public interface IPersonService {

    /**
     * Crée une nouvelle personne.
     *
     * @param person entité Person à créer
     * @return la personne créée avec son ID généré
     */
    Person createPerson(Person person);

    /**
     * Récupère une personne par son identifiant.
     *
     * @param id identifiant de la personne
     * @return Optional contenant la personne si trouvée, sinon vide
     */
    Optional<Person> getPersonById(Integer id);

    /**
     * Récupère toutes les personnes.
     *
     * @return liste de toutes les personnes
     */
    List<Person> getAllPersons();

    /**
     * Met à jour une personne existante.
     *
     * @param id     identifiant de la personne à mettre à jour
     * @param person entité Person contenant les nouvelles données
     * @return la personne mise à jour
     */
    Person updatePerson(Integer id, Person person);

    /**
     * Supprime une personne par son identifiant.
     *
     * @param id identifiant de la personne à supprimer
     */
    void deletePerson(Integer id);

    /**
     * Recherche une personne par prénom et nom.
     *
     * @param firstName prénom de la personne
     * @param lastName  nom de la personne
     * @return Optional contenant la personne si trouvée, sinon vide
     */
    Optional<Person> findByFirstNameAndLastName(String firstName, String lastName);

    /**
     * Recherche toutes les personnes habitant dans une ville donnée.
     *
     * @param city nom de la ville
     * @return liste des personnes dans cette ville
     */
    List<Person> findByCity(String city);

    /**
     * Recherche toutes les personnes habitant dans un pays donné.
     *
     * @param country nom du pays
     * @return liste des personnes dans ce pays
     */
    List<Person> findByCountry(String country);

}
