/*
 * Checks a repository query directly on a JPA test slice, with no HTTP layer involved.
 */
package com.training.repository;

import static org.assertj.core.api.Assertions.assertThat;

import com.training.entities.Person;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.orm.jpa.DataJpaTest;

/**
 * Tests des requêtes du repository qu'aucun endpoint n'appelle.
 */
@DataJpaTest
class PersonJpaRepositoryTest {

    @Autowired
    private PersonJpaRepository repository;

    @Test
    void findByLastNameIgnoreCaseMatchesWhateverTheCase() {
        // Two last names differing only in case, plus one non-matching row, show that the query
        // both folds case and filters.
        repository.save(Person.builder().firstName("Jean").lastName("Dupont").build());
        repository.save(Person.builder().firstName("Paul").lastName("DUPONT").build());
        repository.save(Person.builder().firstName("Marie").lastName("Curie").build());

        // A lowercase argument must return both Dupont rows in any order and exclude Curie.
        assertThat(repository.findByLastNameIgnoreCase("dupont"))
                .extracting(Person::getFirstName)
                .containsExactlyInAnyOrder("Jean", "Paul");
    }
}
