package com.training.exceptions;

/**
 * Exception personnalisée pour la couche métier.
 * <p>
 * Utilisée pour encapsuler les erreurs spécifiques à la gestion des personnes.
 * Hérite de {@link RuntimeException}.
 */
public class ManagePeoplesException extends RuntimeException {

    /**
     * Constructeur avec message d'erreur.
     *
     * @param message description de l'erreur
     */
    public ManagePeoplesException(String message) {
        // This exception is unchecked, so it needs no throws clause, and by default it rolls back
        // a @Transactional method. The controller turns it into a 400 response.
        super(message);
    }

    /**
     * Constructeur avec message et cause.
     *
     * @param message description de l'erreur
     * @param cause   exception originale ayant provoqué l'erreur
     */
    public ManagePeoplesException(String message, Throwable cause) {
        // Keeps the original repository error as cause, so the log shows its stack.
        super(message, cause);
    }

    /**
     * Constructeur avec cause seule.
     *
     * @param cause exception originale
     */
    public ManagePeoplesException(Throwable cause) {
        super(cause);
    }
}
