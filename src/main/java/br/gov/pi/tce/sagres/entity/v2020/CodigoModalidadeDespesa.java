/*
 * Maps the table of expense application modalities. Each row has a generated key, a unique integer
 * number and a description. Unlike the neighbouring reference classes, it maps no collection of
 * rows that refer to it. The named query sorts modalities by number, so the order is numeric.
 * Equality uses only the id, and toString gives the "number - description" label.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Tabela de referência Codigo_ModalidadeDespesa: Modalidade de aplicação da despesa.
 * Carregada do baseInicial.zip; o id é gerado na gravação (Login.inicializa o zera).
 */
@Entity
@Table(name = "Codigo_ModalidadeDespesa", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_ModalidadeDespesa"})})
@NamedQueries(value = {
    @NamedQuery(name = "CodigoModalidadeDespesa.orderByNumero", query = "select e from CodigoModalidadeDespesa e order by numero ")
})
public class CodigoModalidadeDespesa extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database supplies this key on insert. Before that it is null, which affects hashCode and
    // equals.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_ModalidadeDespesa", nullable = false)
    private Integer idModalidadeDespesa;
    // Because this is an Integer, @NotNull is the only check and no length limit applies. The
    // table's unique constraint on nu_ModalidadeDespesa forbids duplicate numbers.
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_ModalidadeDespesa", nullable = false)
    private Integer numero;
    // @NotEmpty rejects both null and the empty string, and the 255-character limit matches the
    // column length.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição pode ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_ModalidadeDespesa", nullable = false, length = 255)
    private String descricao;

    public CodigoModalidadeDespesa() {
    }

    public CodigoModalidadeDespesa(Integer idModalidadeDespesa, Integer numero, String descricao) {
        this.idModalidadeDespesa = idModalidadeDespesa;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Integer getIdModalidadeDespesa() {
        return idModalidadeDespesa;
    }

    public void setIdModalidadeDespesa(Integer idModalidadeDespesa) {
        this.idModalidadeDespesa = idModalidadeDespesa;
    }

    public Integer getNumero() {
        return numero;
    }

    public void setNumero(Integer numero) {
        this.numero = numero;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public int hashCode() {
        // Returns the id's value (id 90 gives 90) or 0 for an unsaved modality.
        int hash = 0;
        hash += (getIdModalidadeDespesa() != null ? getIdModalidadeDespesa().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Anything that is not a CodigoModalidadeDespesa, including null, returns false. Otherwise
        // the ids alone decide equality, and two null ids count as equal.
        if (!(object instanceof CodigoModalidadeDespesa)) {
            return false;
        }
        CodigoModalidadeDespesa other = (CodigoModalidadeDespesa) object;
        if ((this.getIdModalidadeDespesa() == null && other.getIdModalidadeDespesa() != null) || (this.getIdModalidadeDespesa() != null && !this.getIdModalidadeDespesa().equals(other.getIdModalidadeDespesa()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Number 90 with description d gives "90 - d".
        return this.getNumero() + " - " + this.getDescricao();
    }
}
