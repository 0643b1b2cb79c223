/*
 * Update result that holds a File and prints as Ok(file=...).
 */
package app.settings.lambda

import java.io.File

data class OkResult(val file: File) : UpdateResult
{
    override fun toString(): String = "Ok(file=$file)"
}
