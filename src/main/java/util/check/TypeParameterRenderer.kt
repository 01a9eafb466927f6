/*
 * Wraps a TypeParameter by delegation and renders one as text. The text is its name, prefixed by
 * "in " or "out " according to variance; any other variance adds no prefix.
 */
package util.check

import util.reflection.TypeParameter
import util.reflection.Variance

class TypeParameterRenderer(delegate: TypeParameter) : TypeParameter by delegate {
    companion object {
        fun render(typeParameter: TypeParameter): String {
            val builder = StringBuilder()
            when (typeParameter.variance) {
                Variance.IN -> builder.append("in ")
                Variance.OUT -> builder.append("out ")
                else -> Unit
            }
            return builder.append(typeParameter.name).toString()
        }
    }
}
