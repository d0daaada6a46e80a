/*
 * Records in TCE.ControleTabela which initial table was loaded, the version of its data and when
 * the load happened, under a database-generated id. The table name is required and limited to 100
 * characters, and the version is optional and limited to 20. The update time is stored as a
 * timestamp. Equality and hashing depend only on the id, so unsaved rows with null ids all compare
 * equal.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Controle das tabelas iniciais do banco da UG: nome da tabela carregada do baseInicial.zip, a versão dos
 * seus dados e a data da carga. Carregada do baseInicial.zip; o Login zera o id antes de persistir.
 */
@Entity
@Table(name = "ControleTabela", schema = "TCE")
public class ControleTabela extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Assigned by the database on insert and null on new instances.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_ControleTabela", nullable = false)
    private Integer id;
    @NotEmpty(message = "O nome da tabela é de preenchimento obrigatório.")
    @Length(max = 100, message = "O nome da tabela pode ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "nm_Tabela", nullable = false, length = 100)
    private String nomeTabela;
    /**
     * Optional, so toString can render as, for example, "Codigo_UF - null".
     */
    @Length(max = 20, message = "A versão pode ter no máximo 20 caracteres.")
    @Column(name = "nu_Versao", length = 20)
    private String versao;
    /**
     * TIMESTAMP keeps both the date and the time of day. There is no accessor for this field here,
     * and it is null on a new instance.
     */
    @Column(name = "dt_Atualizacao")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataAtualizacao;

    public ControleTabela() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNomeTabela() {
        return nomeTabela;
    }

    public String getVersao() {
        return versao;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getId() != null ? getId().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ControleTabela)) {
            return false;
        }
        ControleTabela other = (ControleTabela) object;
        // The result is false when only this id is null or when the ids differ, and true
        // otherwise.
        if ((this.getId() == null && other.getId() != null) || (this.getId() != null && !this.getId().equals(other.getId()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return this.getNomeTabela() + " - " + this.getVersao();
    }

}
