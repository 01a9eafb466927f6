/*
 * Plain value holder with a flag, a string and a counter. Its no-arg constructor and getter/setter
 * pairs suit bean-style mapping. toString prints all three fields.
 */
package util.config;

public class CreditApplicationElement {

    boolean bloqueado;
    String fecha;
    int intentos;

    public CreditApplicationElement() {
        this.bloqueado = false;
        this.fecha = null;
        // -1 is the default when no value is supplied, so it can be told apart from a stored 0.
        this.intentos = -1;
    }
    public boolean isBloqueado() {
        return bloqueado;
    }

    public String getFecha() {
        return fecha;
    }

    public int getIntentos() {
        return intentos;
    }


    public void setBloqueado(boolean bloqueado) {
        this.bloqueado = bloqueado;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setIntentos(int intentos) {
        this.intentos = intentos;
    }

    @Override
    public String toString() {
        return "CreditApplicationElement{" +
                "bloqueado=" + bloqueado +
                ", fecha='" + fecha + '\'' +
                ", intentos=" + intentos +
                '}';
    }
    public CreditApplicationElement(boolean bloqueado, String fecha, int intentos){
        this.bloqueado = bloqueado;
        this.fecha = fecha;
        this.intentos = intentos;
    }
}
