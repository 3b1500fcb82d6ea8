/*
 * Carries one person's data between REST clients and the controller. Jackson reads and writes it
 * as JSON and leaves null fields out of the output, and Bean Validation checks these constraints
 * wherever a request body is marked @Valid.
 */
package com.training.controller;

import com.fasterxml.jackson.annotation.JsonInclude;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Positive;
import jakarta.validation.constraints.Size;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Classe DTO pour exposer une personne via l'API REST.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PersonApi {

    private Integer id;

    @NotBlank(message = "Le prénom est obligatoire")
    @Size(min = 2, max = 50, message = "Le prénom doit contenir entre 2 et 50 caractères")
    private String firstName;

    @NotBlank(message = "Le nom est obligatoire")
    @Size(min = 2, max = 50, message = "Le nom doit contenir entre 2 et 50 caractères")
    private String lastName;

    @Positive(message = "Le poids doit être positif")
    private Double weight;

    @Positive(message = "La taille doit être positive")
    private Double size;

    @Size(max = 100, message = "La rue ne peut pas dépasser 100 caractères")
    private String street;

    @Size(max = 10, message = "Le code postal ne peut pas dépasser 10 caractères")
    private String postalCode;

    @Size(max = 50, message = "La ville ne peut pas dépasser 50 caractères")
    private String city;

    @Size(max = 50, message = "Le pays ne peut pas dépasser 50 caractères")
    private String country;

    private Integer version;
}
