package state

import br.com.velrerix.domain.model.kids.Kid

/** The kid whose guardians are shown. */
data class GuardiansState(val kid: Kid? = null)
