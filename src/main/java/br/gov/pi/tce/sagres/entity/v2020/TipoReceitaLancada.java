/*
 * Maps the TCE.Tipo_Receita_Lancada reference table: a generated id, a unique Short numero and a
 * description of up to 100 characters. Two inverse collections reach the ReceitaExtra and
 * ReceitaOrcamentaria rows that point to a type through their tipoReceitaLancada field. The named
 * query lists types by numero. equals and hashCode use only the id.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Tipo de lançamento das receitas (1 - lançamento, 2 - estorno), usado por ReceitaExtra e ReceitaOrcamentaria.
 */
@Entity
@Table(name = "Tipo_Receita_Lancada", schema = "TCE",
        uniqueConstraints = {
        @UniqueConstraint(columnNames = {"nu_TipoReceitaLancada"})})
@NamedQueries(value = {
    @NamedQuery(name = "TipoReceitaLancada.orderByNumero", query = "select e from TipoReceitaLancada e order by numero ")
})
public class TipoReceitaLancada extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    // The identity column generates this value. The setter and the three-argument constructor can
    // also fill it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TipoReceitaLancada", nullable = false)
    private Short idTipoReceitaLancada;
    // A Short caps numero at 32767. The unique constraint on nu_TipoReceitaLancada rejects a
    // second row with the same number at insert or update.
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_TipoReceitaLancada", nullable = false)
    private Short numero;
    // NotEmpty rejects null and "", but not spaces. Length and the column both stop at 100
    // characters.
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 100, message = "A descrição pode ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_TipoReceitaLancada", nullable = false, length = 100)
    private String descricao;
    // Inverse side owned by ReceitaExtra.tipoReceitaLancada. The foreign key lives on the
    // ReceitaExtra rows, so this list is not written on save.
    @OneToMany(mappedBy = "tipoReceitaLancada")
    private List<ReceitaExtra> receitaExtraList;
    // Inverse side owned by ReceitaOrcamentaria.tipoReceitaLancada. As with receitaExtraList, only
    // the owning field decides the stored link.
    @OneToMany(mappedBy = "tipoReceitaLancada")
    private List<ReceitaOrcamentaria> receitaOrcamentariaList;

    public TipoReceitaLancada() {
    }

    // The constructor assigns fields directly and fires no change events, and it leaves both lists
    // null.
    public TipoReceitaLancada(Short idTipoReceitaLancada, Short numero, String descricao) {
        this.idTipoReceitaLancada = idTipoReceitaLancada;
        this.numero = numero;
        this.descricao = descricao;
    }

    public Short getIdTipoReceitaLancada() {
        return idTipoReceitaLancada;
    }

    public void setIdTipoReceitaLancada(Short idTipoReceitaLancada) {
        this.idTipoReceitaLancada = idTipoReceitaLancada;
    }

    public Short getNumero() {
        return numero;
    }

    public void setNumero(Short numero) {
        this.numero = numero;
    }

    public String getDescricao() {
        return descricao;
    }

    // Plain assignment with no change event, unlike the descricao setters of TipoEmpenho and
    // TipoModalidadeLicitacao.
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setReceitaExtraList(List<ReceitaExtra> receitaExtraList) {
        this.receitaExtraList = receitaExtraList;
    }

    public void setReceitaOrcamentariaList(List<ReceitaOrcamentaria> receitaOrcamentariaList) {
        this.receitaOrcamentariaList = receitaOrcamentariaList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdTipoReceitaLancada() != null ? getIdTipoReceitaLancada().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoReceitaLancada)) {
            return false;
        }
        TipoReceitaLancada other = (TipoReceitaLancada) object;
        // Worked cases: ids 1 and 1 are equal; 1 and 2 are not; null and null are equal, and both
        // hash to 0.
        if ((this.getIdTipoReceitaLancada() == null && other.getIdTipoReceitaLancada() != null) || (this.getIdTipoReceitaLancada() != null && !this.getIdTipoReceitaLancada().equals(other.getIdTipoReceitaLancada()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Numero 2 with descricao "X" becomes "2 - X".
        return this.getNumero() + " - " + this.getDescricao();
    }

}
