/*
 * Maps the TCE.Tipo_FonteRecursoOrcamentaria table with an id, an optional code of up to 10
 * characters and an optional description. The class declares no accessors, so its columns are read
 * through queries rather than through getters.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Fonte de recurso orçamentária do modelo anterior (TipoFonteRecursoOrcamentaria.dat do baseInicial.zip),
 * lida por ConsultaRelatorio.DEMONSTRATIVO_DESPESA_PAGA_FONTE_RECURSO.
 */
@Entity
@Table(name = "Tipo_FonteRecursoOrcamentaria", schema = "TCE")
public class TipoFonteRecursoOrcamentaria extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "id_TipoFonteRecursoOrc", nullable = false)
    private Short idTipoFonteRecursoOrc;
    /**
     * Neither code nor description carries a validation annotation, so either may be null.
     */
    @Column(name = "nu_TipoFonteRecursoOrc", length = 10)
    private String numero;
    @Column(name = "de_TipoFonteRecursoOrc", length = 255)
    private String descricao;

    public TipoFonteRecursoOrcamentaria() {
    }
}
