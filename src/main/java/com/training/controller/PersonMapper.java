package com.training.controller;

import com.training.entities.Person;

/**
 * Convertit une personne entre le DTO {@link PersonApi} et l'entité {@link Person}.
 * <p>
 * Chaque champ est copié, ID et version compris.
 */
public final class PersonMapper {

    private PersonMapper() {
    }

    /**
     * Convertit un DTO en entité.
     *
     * @param personApi DTO à convertir
     * @return l'entité correspondante
     */
    public static Person toEntity(PersonApi personApi) {
        return Person.builder()
                .id(personApi.getId())
                .firstName(personApi.getFirstName())
                .lastName(personApi.getLastName())
                .weight(personApi.getWeight())
                .size(personApi.getSize())
                .street(personApi.getStreet())
                .postalCode(personApi.getPostalCode())
                .city(personApi.getCity())
                .country(personApi.getCountry())
                .version(personApi.getVersion())
                .build();
    }

    /**
     * Convertit une entité en DTO.
     *
     * @param person entité à convertir
     * @return le DTO correspondant
     */
    public static PersonApi toApi(Person person) {
        return PersonApi.builder()
                .id(person.getId())
                .firstName(person.getFirstName())
                .lastName(person.getLastName())
                .weight(person.getWeight())
                .size(person.getSize())
                .street(person.getStreet())
                .postalCode(person.getPostalCode())
                .city(person.getCity())
                .country(person.getCountry())
                .version(person.getVersion())
                .build();
    }
}
