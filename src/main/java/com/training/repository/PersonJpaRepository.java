package com.training.repository;

import com.training.entities.Person;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

/**
 * Interface de repository pour l'entité {@link Person}.
 * <p>
 * Hérite de {@link JpaRepository} pour bénéficier des méthodes CRUD standards
 * et définit des méthodes de recherche personnalisées via des requêtes dérivées.
 */
@Repository
public interface PersonJpaRepository extends JpaRepository<Person, Integer> {

    /**
     * Recherche une personne par son prénom et son nom.
     *
     * @param firstName prénom de la personne
     * @param lastName  nom de la personne
     * @return un {@link Optional} contenant la personne si trouvée, sinon vide
     */
    Optional<Person> findByFirstNameAndLastName(String firstName, String lastName);

    /**
     * Recherche toutes les personnes habitant dans une ville donnée.
     *
     * @param city nom de la ville
     * @return liste des personnes habitant dans la ville
     */
    List<Person> findByCity(String city);

    /**
     * Recherche toutes les personnes habitant dans un pays donné.
     *
     * @param country nom du pays
     * @return liste des personnes habitant dans ce pays
     */
    List<Person> findByCountry(String country);

    /**
     * Recherche toutes les personnes par nom de famille.
     *
     * @param lastName nom de famille à rechercher (insensible à la casse)
     * @return liste de toutes les personnes correspondantes
     */
    List<Person> findByLastNameIgnoreCase(String lastName);
}
