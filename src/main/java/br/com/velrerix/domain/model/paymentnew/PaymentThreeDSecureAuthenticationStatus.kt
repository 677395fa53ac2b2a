package br.com.velrerix.domain.model.paymentnew

/** How the card's 3-D Secure authentication ended. */
enum class PaymentThreeDSecureAuthenticationStatus { AUTHENTICATED, FAILED, CANCELED }
