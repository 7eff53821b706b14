package com.wellavan.workplace.sdk.team.exception;

/**
 * Marker interface for exceptions related to the team connection.
 *
 * Implemented by both checked and unchecked exceptions.
 *
 */
public interface ITeamConnexionException
{
}
