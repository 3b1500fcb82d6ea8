package com.training;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Classe principale de l'application de gestion des personnes.
 * <p>
 * Cette classe contient le point d'entrée de l'application Spring Boot
 * et configure l'application avec l'annotation {@code @SpringBootApplication}.
 */
@SpringBootApplication
public class ApiManagePeoplesApplication {

    /**
     * Point d'entrée de l'application.
     * <p>
     * Lance l'application Spring Boot.
     *
     * @param args arguments de ligne de commande
     */
    public static void main(String[] args) {
        // Component scanning starts at this class's package, so controllers, services and
        // repositories must live under com.training to be found.
        SpringApplication.run(ApiManagePeoplesApplication.class, args);
    }
}
