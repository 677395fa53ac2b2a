package br.com.velrerix.presentation.home.pro

import br.com.velrerix.models.player.Radio
import entity.RadioEntity

/**
 * Adapter class that bridges the RadioEntity data model with the Radio interface.
 * This adapter allows the RadioEntity to be used in components that expect a Radio implementation.
 *
 * @property entity The underlying RadioEntity containing the radio station data
 */
class RadioAdapter(
    private val entity: RadioEntity,
) : Radio {
    /**
     * Gets the radio station's image.
     *
     * @return The image, or an empty string if not available
     */
    override fun getImage(): String = entity.image ?: ""

    /**
     * Gets the resource for the radio stream.
     *
     * @return The streaming resource, or an empty string if not available
     */
    override fun getResource(): String = entity.resource ?: ""

    /**
     * Gets the display title of the radio station.
     *
     * @return The radio station name, or an empty string if not available
     */
    override fun getTitle(): String = entity.title ?: ""

    /**
     * Gets the token for the radio stream.
     *
     * @return Always an empty string
     */
    override fun getToken(): String = ""
}
